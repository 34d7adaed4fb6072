/*
 * checked is a local selection flag that starts false and is changed only through setChecked. All
 * other fields have getters only.
 */
package com.mivozo.mm2u.net.model;

/** A subscribed tag ("datas" item of /rss). */
public class LovedLabelInfo {

	private int cid;
	private String cname;
	private int ctype;
	private String subTime;
	private boolean checked;

	public int getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public int getCtype() {
		return ctype;
	}

	public String getSubTime() {
		return subTime;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
