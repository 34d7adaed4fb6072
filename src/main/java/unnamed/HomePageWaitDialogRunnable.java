/*
 * Runnable that creates a spinner progress dialog on the home page's activity and shows it while
 * download tasks are being added.
 */
package unnamed;

import android.app.ProgressDialog;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWaitDialogRunnable implements Runnable {
    final HomePage page;
    
    public HomePageWaitDialogRunnable(HomePage page) {
        this.page = page;
    }
    
    /**
     * @方法描述: 显示下载全部请稍后的提示
     */
    @Override
    public final void run() {
        // Stored in the static HomePage.waitDialog so code elsewhere can dismiss it; each run
        // replaces the stored dialog.
        HomePage.waitDialog = new ProgressDialog(HomePage.getActivity());
        HomePage.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        HomePage.waitDialog.setMessage("请稍侯，添加下载任务....");
        HomePage.waitDialog.show();
    }
}
