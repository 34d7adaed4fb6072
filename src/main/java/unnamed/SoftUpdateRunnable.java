/*
 * Compares the cached update info with the installed version and, when the cached one is newer,
 * shows an update dialog with the update's content text. An equal version string, or a version
 * that is not newer, releases the cache and shows nothing. A forced update gets a dialog that
 * cannot be cancelled, with download and exit buttons; an optional update gets a cancelable one
 * with download and cancel. If the cached update or its version is null, nothing happens and the
 * cache is kept.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.net.model.CacheUpdate;

public final class SoftUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        // Without cached update info or a version string there is nothing to compare, so the
        // method ends and the cache is kept.
        if (CacheUpdate.SoftUpdateCache.mUpdate != null && CacheUpdate.SoftUpdateCache.mUpdate.getVersion() != null) {
            PrintLog.e("HomePageActivity", "---------------" + CacheUpdate.SoftUpdateCache.mUpdate);
            
            String softVersion = NormalUtil.getSoftVersion(NormalUtil.activity);
            // An exact string match skips the part-by-part comparison.
            if (CacheUpdate.SoftUpdateCache.mUpdate.getVersion().equals(softVersion)) {
                CacheUpdate.SoftUpdateCache.release();
                return;
            }
            
            // Versions are compared part by part on each part's leading digits, e.g. "2.10" is newer than "2.9".
            int n = compareVersions(CacheUpdate.SoftUpdateCache.mUpdate.getVersion(), softVersion);
            // Cached version not newer than the installed one: release the cache, no dialog.
            if (n <= 0) // 当前版本比现有高
            {
                CacheUpdate.SoftUpdateCache.release();
                return;
            }
            
            // 需要更新并弹出提示框时
            View view = View.inflate(NormalUtil.activity, R.layout.update, null);
            // The dialog body shows the update's content text.
            TextView date = (TextView) view.findViewById(R.id.update);
            date.setText(CacheUpdate.SoftUpdateCache.mUpdate.getContent());
            
            // Only the value 1 makes the update forced; any other value gives the optional dialog.
            if (CacheUpdate.SoftUpdateCache.mUpdate.getIs_must_update() == 1) { // 强制更新
                // setCancelable(false) blocks the back key, so the user must download or exit.
                new AlertDialog.Builder(NormalUtil.activity).setView(view).setCancelable(false).setTitle("软件更新").setPositiveButton(R.string.homepage_ok, new SoftUpdateConfirmListener(this))//
                        .setNegativeButton(R.string.exit, new SoftUpdateExitListener(this))//
                        .create().show();
            } else { // 非强制更新
                // The negative button has no listener, so cancelling only closes the dialog.
                new AlertDialog.Builder(NormalUtil.activity).setView(view).setTitle("软件更新").setPositiveButton(R.string.homepage_ok, new SoftUpdateDownloadListener(this))//
                        .setNegativeButton(R.string.homepage_cancel, null)//
                        .create().show();
            }
        }
    }

    /**
     * Positive means a is newer, negative means older, and 0 means every part matches. Missing
     * trailing parts count as empty, so "1.0" equals "1" while "1.0.1" is newer than "1.0".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Runs over the longer list, so extra parts decide the result when all shared parts are
        // equal.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? leadingDigits(x[i]) : "";
            String q = i < y.length ? leadingDigits(y[i]) : "";
            // With leading zeros gone, the longer digit string is the larger number, and equal
            // lengths compare character by character. This gives numeric order at any length
            // without parsing or overflow: "100" against "99" gives 3 − 2 = 1.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns the run of ASCII digits at the start of s without leading zeros: "007rc" gives "7",
     * while "000" and "beta" both give "". Such parts therefore compare equal to a missing part.
     */
    private static String leadingDigits(String s) {
        int i = 0;
        while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            i++;
        }
        // Counts leading zeros only within the digit run, stopping at i.
        int z = 0;
        while (z < i && s.charAt(z) == '0') {
            z++;
        }
        return s.substring(z, i);
    }
}
