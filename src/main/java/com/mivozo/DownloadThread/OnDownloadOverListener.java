/*
 * Callback through which a downloader reports that its download thread finished.
 */
package com.mivozo.DownloadThread;

public abstract interface OnDownloadOverListener {
	/**
	 * 线程下载结束
	 * @param downloader
	 */
	public void onDownloadOver(FileDownloader downloader);
}
