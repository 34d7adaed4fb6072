/*
 * Exit button of the forced-update dialog: marks the app as not booted, empties both temporary
 * folders and finishes the home activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Manager.FileManager;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.acts.HomePage;

final class SoftUpdateExitListener implements DialogInterface.OnClickListener {
    final SoftUpdateRunnable owner;
    
    SoftUpdateExitListener(SoftUpdateRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 退出
        MivozoApp.mBooted = false;
        // Both temp folders are emptied before the activity finishes, so nothing is left behind
        // after exit.
        FileManager.cleanDirectory(FileManager.getConttempFolderPath());
        FileManager.cleanDirectory(FileManager.getImgtempFolderPath());
        HomePage.getActivity().finish();
    }
}
