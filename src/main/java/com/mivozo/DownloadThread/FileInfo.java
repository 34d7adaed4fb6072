/*
 * Holds the state of one content download: its content, opus and ctype ids, source url, save path,
 * sizes, progress and status. FileDownloaderManager builds one from a database row or in
 * addOneDownload, sets the remaining fields through setters, and reads and updates nowStatus to
 * drive its queue.
 */
package com.mivozo.DownloadThread;

public class FileInfo {
	/**
	 * Defaults to "text/plain".
	 */
	private String contentType = "text/plain";
	private String downUrl = null;
	private int opusid = 0;
	private String opusname = null;
	private int ctype = 0;
	private int contentId = 0;
	private String savePath = null;
	private int totalLen = 0;
	/**
	 * The -1 initializer is always replaced by the constructor argument; the manager uses the
	 * values 0, 1, 2, 3 and 5 for this field.
	 */
	private int nowStatus = -1;
	private double progress = 0;
	/**
	 * downSize is a long while totalLen is an int; refresh fills downSize from an int column.
	 */
	private long downSize = 0;
	private String contentname = null;
	
	private int responseCode = 0;
	
	/**
	 * Opus id, names, progress and downloaded size are not set here; the manager fills them
	 * through setters right after construction.
	 */
	public FileInfo(int contentId, int ctype, String downUrl, String savePath, int totalLen, int nowStatus) {
		super();
		this.contentId = contentId;
		this.ctype = ctype;
		this.downUrl = downUrl;
		this.savePath = savePath;
		this.totalLen = totalLen;
		this.nowStatus = nowStatus;
	}

	public int getContentId() {
		return contentId;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getSavePath() {
		return savePath;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public int getTotalLen() {
		return totalLen;
	}
	public void setTotalLen(int totalLen) {
		this.totalLen = totalLen;
	}
	public int getNowStatus() {
		return nowStatus;
	}
	public void setNowStatus(int nowStatus) {
		this.nowStatus = nowStatus;
	}
	public double getProgress() {
		return progress;
	}
	public void setProgress(double progress) {
		this.progress = progress;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public String getContentname() {
		return contentname;
	}
	public void setContentname(String contentname) {
		this.contentname = contentname;
	}
	public int getOpusid() {
		return opusid;
	}
	public void setOpusid(int opusid) {
		this.opusid = opusid;
	}
	public String getOpusname() {
		return opusname;
	}
	public void setOpusname(String opusname) {
		this.opusname = opusname;
	}
	public int getCtype() {
		return ctype;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	public long getDownSize() {
		return downSize;
	}
	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}
	
	
}
