package com.mivozo.DownloadThread;

/**
 * 线程下载暂停的监听器
 */
public abstract interface OnDownloadPauseListener {
	/**
	 * 线程下载暂停
	 * @param downloader
	 */
	public void onDownloadPause(FileDownloader downloader);
}
