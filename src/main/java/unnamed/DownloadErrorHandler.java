/*
 * Failure callback for a download. It pauses the failed item and marks it with status 0 in memory,
 * in the database and in the UI, then lets the manager start the next download.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloader;
import com.mivozo.DownloadThread.FileDownloaderManager;
import com.mivozo.DownloadThread.FileInfo;
import com.mivozo.DownloadThread.OnDownloadErrorListener;

public final class DownloadErrorHandler implements OnDownloadErrorListener {
    final FileDownloaderManager manager;

    public DownloadErrorHandler(FileDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadError(FileDownloader fileDownloader) {
        // Both the downloader and its FileInfo must exist; otherwise the error is ignored and no
        // next download is started.
        if (fileDownloader != null && fileDownloader.getFileinfo() != null) {
            FileInfo info = fileDownloader.getFileinfo();
            int contentId = info.getContentId();
            int ctype = info.getCtype();
            this.manager.pauseOneDownload(contentId, true);
            fileDownloader.getFileinfo().setNowStatus(0);
            // The bytes and progress reached so far are written to the database next to status 0.
            FileDownloaderManager.getDbManager(this.manager).updateComicContProgress(contentId, info.getDownSize(), info.getProgress(), ctype);
            FileDownloaderManager.getDbManager(this.manager).updateComicContStatus(contentId, ctype, 0);
            this.manager.updateDownloadStatus(contentId, 0, info.getDownSize());
            // Starting the next item keeps the queue moving after a failure.
            this.manager.beginNext();
        }
    }
}
