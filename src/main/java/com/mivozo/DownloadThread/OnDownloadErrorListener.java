/*
 * Callback through which a downloader reports that its download failed.
 */
package com.mivozo.DownloadThread;

public abstract interface OnDownloadErrorListener {
	/**
	 * 下载错误
	 * @param downloader
	 */
	public void onDownloadError(FileDownloader downloader);
}
