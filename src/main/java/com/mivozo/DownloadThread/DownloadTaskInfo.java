/*
 * Carries one download thread's byte range, source URL, save path, status code and content id.
 * FileDownloader builds one for each block and gets one back in transInfo, where it rebuilds
 * progress and resume offsets from these values.
 */
package com.mivozo.DownloadThread;

public class DownloadTaskInfo {
	private int contentId = -1;
	
	private int threadId = -1;
	/**
	 * FileDownloader subtracts the block origin (blockSize * threadId) from this value to count
	 * the bytes done, and stores it as the resume offset. It is therefore read as the next byte
	 * still to fetch.
	 */
	private int startPos;
	/**
	 * Inclusive last byte of the range. FileDownloader sets it one below the next block's origin,
	 * or to totalLen - 1 for the last block.
	 */
	private int endPos = -1;

	/**
	 * Holds one of FileDownloader's DOWNLOAD_* codes, which transInfo switches on.
	 */
	private int nowStatus = -1;
	private int errorNum = 0;
	
	private String downloadUrl;
	private String savePath;

	public DownloadTaskInfo(int threadId, int startPos, int endPos,
			String downloadUrl,String savePath,int nowStatus,int contentId) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.downloadUrl = downloadUrl;
		this.nowStatus=nowStatus;
		this.savePath=savePath;
		this.contentId=contentId;
	}

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getNowStatus() {
		return nowStatus;
	}

	public void setNowStatus(int nowStatus) {
		this.nowStatus = nowStatus;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	
}
