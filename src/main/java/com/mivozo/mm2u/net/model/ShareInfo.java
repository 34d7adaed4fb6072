package com.mivozo.mm2u.net.model;

/** Share text and link of a work. */
public class ShareInfo {

	private String shareDesc;
	private String shareUrl;

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
