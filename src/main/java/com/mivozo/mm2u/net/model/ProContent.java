package com.mivozo.mm2u.net.model;

/** Play and download addresses of a chapter (the "bean" object of /content). */
public class ProContent {

	private String viewUrl;
	private String downloadUrl;
	private String fileSize;

	public String getViewUrl() {
		return viewUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileSize() {
		return fileSize;
	}
}
