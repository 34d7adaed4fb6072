/*
 * Positive button of the optional-update dialog: starts a new DownloadAndInstallUtil task on the
 * cached update URL when that URL is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Util.DownloadAndInstallUtil;
import com.mivozo.mm2u.net.model.CacheUpdate;

final class SoftUpdateDownloadListener implements DialogInterface.OnClickListener {
    final SoftUpdateRunnable owner;

    SoftUpdateDownloadListener(SoftUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 开始下载
        if (CacheUpdate.SoftUpdateCache.mUpdate.getUrl() != null) {
            // A null URL does nothing, and the dialog still closes.
            DownloadAndInstallUtil down = new DownloadAndInstallUtil();
            down.execute(CacheUpdate.SoftUpdateCache.mUpdate.getUrl());
        }
    }
}
