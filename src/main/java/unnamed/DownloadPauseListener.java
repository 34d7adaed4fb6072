/*
 * Handles a paused download. It asks the manager to pause that content, then saves the
 * downloader's current size and progress and sets status 2 in both the database and the manager,
 * keyed by content id and type.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloader;
import com.mivozo.DownloadThread.FileDownloaderManager;
import com.mivozo.DownloadThread.FileInfo;
import com.mivozo.DownloadThread.OnDownloadPauseListener;

public final class DownloadPauseListener implements OnDownloadPauseListener {
	final FileDownloaderManager manager;

	public DownloadPauseListener(FileDownloaderManager paramFileDownloaderManager) {
		this.manager = paramFileDownloaderManager;
	}

	public final void onDownloadPause(FileDownloader paramFileDownloader) {
		// Returns early without file info, since the id, type, size and progress all come from it.
		if ((paramFileDownloader == null)
				|| (paramFileDownloader.getFileinfo() == null))
			return;
		FileInfo localFileInfo = paramFileDownloader.getFileinfo();
		int i = localFileInfo.getContentId();
		int j = localFileInfo.getCtype();
		this.manager.pauseOneDownload(i, false);
		FileDownloaderManager.getDbManager(this.manager).updateComicContProgress(
				i, localFileInfo.getDownSize(), localFileInfo
						.getProgress(), j);
		FileDownloaderManager.getDbManager(this.manager).updateComicContStatus(i, j,
				2);
		manager.updateDownloadStatus(i, 2, localFileInfo
				.getDownSize());
	}
}
