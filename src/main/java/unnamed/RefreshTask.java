/*
 * Runnable that asks the download manager to refresh, so the call can be posted to run later.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloaderManager;

public final class RefreshTask implements Runnable {
    final FileDownloaderManager manager;

    public RefreshTask(FileDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.refresh();
    }
}
