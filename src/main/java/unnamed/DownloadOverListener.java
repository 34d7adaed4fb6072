/*
 * Handles a finished download. It removes the downloader from the manager, stores the final size
 * and progress, and sets status 4 in both the database and the manager. It then writes the
 * refreshed database record through BackFindManager. Content id and type together identify the
 * record at every step.
 */
package unnamed;

import com.mivozo.DownloadThread.FileDownloader;
import com.mivozo.DownloadThread.FileDownloaderManager;
import com.mivozo.DownloadThread.FileInfo;
import com.mivozo.DownloadThread.OnDownloadOverListener;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.BackFindManager;

/**
 * 监听当前下载完成的内容
 * 
 */
public final class DownloadOverListener implements OnDownloadOverListener {
	final FileDownloaderManager manager;

	public DownloadOverListener(FileDownloaderManager paramFileDownloaderManager) {
		this.manager = paramFileDownloaderManager;
	}

	public final void onDownloadOver(FileDownloader paramFileDownloader) {
		PrintLog.v("OnDownloadCompleteListener",
				"" + paramFileDownloader.getFileinfo());
		// Nothing is recorded without file info, because the id and type come from it.
		if ((paramFileDownloader == null)
				|| (paramFileDownloader.getFileinfo() == null))
			return;
		FileInfo localFileInfo = paramFileDownloader.getFileinfo();
		int i = localFileInfo.getContentId();
		int j = localFileInfo.getCtype();
		FileDownloaderManager.removeDownloader(manager,
				paramFileDownloader);
		FileDownloaderManager.getDbManager(manager).updateComicContProgress(
				i, localFileInfo.getDownSize(), localFileInfo
						.getProgress(), j);
		// 4 is the status this listener writes on completion; the pause listener writes 2 instead.
		FileDownloaderManager.getDbManager(manager).updateComicContStatus(i, j,
				4);
		this.manager.updateDownloadStatus(i, 4, localFileInfo.getDownSize());
		// The record is read back after both updates, so the written list carries the new progress
		// and status.
		BackFindManager.writeContInfoList(FileDownloaderManager
				.getDbManager(this.manager).getOneDownload(
						localFileInfo.getContentId(), j));
	}
}
