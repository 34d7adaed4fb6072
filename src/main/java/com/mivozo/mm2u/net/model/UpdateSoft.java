/*
 * Pairs the user id with an offer's download url, text, version and the is_money_update value;
 * every field is a plain property with a getter and setter.
 */
package com.mivozo.mm2u.net.model;

/** Registration answer: the user id and the optional update offer. */
public class UpdateSoft {

	private String userId;
	private String url;
	private String content;
	private String version;
	/**
	 * An int, not a boolean; this class assigns no meaning to its values.
	 */
	private int is_must_update;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getIs_must_update() {
		return is_must_update;
	}

	public void setIs_must_update(int is_must_update) {
		this.is_must_update = is_must_update;
	}
}
