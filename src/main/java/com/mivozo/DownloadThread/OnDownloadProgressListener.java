/*
 * Callback receiving the current amount, progress fraction and time during download.
 */
package com.mivozo.DownloadThread;

/**
 * 当前下载进度的监听器
 */
public abstract interface OnDownloadProgressListener {
	public void OnDownloadProgress(int current, double progress, long currentTime); 
}
