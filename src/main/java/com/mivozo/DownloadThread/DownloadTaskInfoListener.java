package com.mivozo.DownloadThread;

/**
 * Implemented by FileDownloader. Download threads call it concurrently, so implementations must
 * synchronise.
 */
public interface DownloadTaskInfoListener {

	/**
	 * 线程下载过程中传递信息/状态
	 * 
	 * @param tdi 下载任务信息
	 */
	void transInfo(DownloadTaskInfo tdi);
}
