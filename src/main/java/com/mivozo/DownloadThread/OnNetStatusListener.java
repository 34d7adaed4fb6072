/*
 * Status callback carrying the two codes GetFileInfoTask reports: over or error.
 */
package com.mivozo.DownloadThread;

public interface OnNetStatusListener {
	public final int CONNECT_OVER = 0;
	public final int CONNECT_ERROR = 1;
	
	void onNetStatus(int status);
}
