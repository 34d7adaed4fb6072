package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.net.model.CacheUpdate;

/**
 * Shows an update dialog when the cached version differs from the installed one and is not older.
 */
public final class SoftUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        if (CacheUpdate.SoftUpdateCache.mUpdate != null && CacheUpdate.SoftUpdateCache.mUpdate.getVersion() != null) {
            PrintLog.e("HomePageActivity", "---------------" + CacheUpdate.SoftUpdateCache.mUpdate);
            
            String softVersion = NormalUtil.getSoftVersion(NormalUtil.activity);
            // Same version: the cache is released and no dialog is shown.
            if (CacheUpdate.SoftUpdateCache.mUpdate.getVersion().equals(softVersion)) {
                CacheUpdate.SoftUpdateCache.release();
                return;
            }
            
            // Dots are removed and the digits compared as one number, e.g. "2.1.0" becomes 210.
            int n = Integer.parseInt(CacheUpdate.SoftUpdateCache.mUpdate.getVersion().replace(".", ""));
            int m = Integer.parseInt(softVersion.replace(".", ""));
            // Cached version older than the installed one: release the cache, no dialog.
            if (n < m) // 当前版本比现有高
            {
                CacheUpdate.SoftUpdateCache.release();
                return;
            }
            
            // 需要更新并弹出提示框时
            View view = View.inflate(NormalUtil.activity, 2130903111, null);
            TextView date = (TextView) view.findViewById(2131034571);
            date.setText(CacheUpdate.SoftUpdateCache.mUpdate.getContent());
            
            // Forced: the dialog cannot be cancelled, and the negative button exits the app.
            if (CacheUpdate.SoftUpdateCache.mUpdate.getIs_must_update() == 1) { // 强制更新
                new AlertDialog.Builder(NormalUtil.activity).setView(view).setCancelable(false).setTitle("软件更新").setPositiveButton(2131165227, new SoftUpdateConfirmListener(this))//
                        .setNegativeButton(2131165358, new SoftUpdateExitListener(this))//
                        .create().show();
            } else { // 非强制更新
                // Optional: cancelable, and the negative button only closes the dialog.
                new AlertDialog.Builder(NormalUtil.activity).setView(view).setTitle("软件更新").setPositiveButton(2131165227, new SoftUpdateDownloadListener(this))//
                        .setNegativeButton(2131165228, null)//
                        .create().show();
            }
        }
    }
}
