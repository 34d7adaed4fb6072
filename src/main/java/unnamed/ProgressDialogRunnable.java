/*
 * Creates and shows a spinner progress dialog, stored statically on LovedChildView, with a message
 * saying a download task is being added.
 */
package unnamed;

import android.app.ProgressDialog;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.Util.NormalUtil;

public final class ProgressDialogRunnable implements Runnable {
    final LovedChildView view;
    
    public ProgressDialogRunnable(LovedChildView view){
        this.view = view;
    }
    
    @Override
    public final void run() {
        // The activity held by NormalUtil is preferred as the dialog's context; the view's context
        // is used only when it is null.
        if (NormalUtil.activity != null) {
            LovedChildView.setProgressDialog(new ProgressDialog(NormalUtil.activity));
        } else {
            LovedChildView.setProgressDialog(new ProgressDialog(LovedChildView.getContext(view)));
        }

        LovedChildView.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
        LovedChildView.getProgressDialog().setMessage("请稍侯，添加下载任务....");
        LovedChildView.getProgressDialog().show();
    }

}
