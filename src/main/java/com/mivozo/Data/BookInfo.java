/*
 * Plain mutable record for one book: cover, file and source locations, plus three int fields, all
 * set and read through getters and setters.
 */
package com.mivozo.Data;

public class BookInfo {
	private String coverUrl;
	private String fileName;
	private String srcUrl;
	private int pos;
	private int bookMark;
	private int id;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String path) {
		this.fileName = path;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String url) {
		this.coverUrl = url;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setSrcUrl(String url) {
		this.srcUrl = url;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getBookMark() {
		return bookMark;
	}

	public void setBookMark(int bookMark) {
		this.bookMark = bookMark;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Lists fileName before coverUrl, unlike the field order, and prints null for any string field
	 * that was never set.
	 */
	@Override
	public String toString() {
		return "BookInfo [fileName=" + fileName + ", coverUrl=" + coverUrl
				+ ", srcUrl=" + srcUrl + ", pos=" + pos + ", bookMark="
				+ bookMark + ", id=" + id + "]";
	}
}
