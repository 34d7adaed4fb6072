/*
 * Records the most recently read item: a work name and id, a chapter name and id, and a type, all
 * held in plain fields.
 */
package com.mivozo.Data;

public class RecentInfo {
	private String proName;
	private String contentName;
	private int chapterId;
	private int proId;
	private int ctype;

	
	public String getProName() {
		return proName;
	}


	public void setProName(String proName) {
		this.proName = proName;
	}


	public String getContentName() {
		return contentName;
	}


	public void setContentName(String contentName) {
		this.contentName = contentName;
	}


	public int getChapterId() {
		return chapterId;
	}


	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}


	public int getProId() {
		return proId;
	}


	public void setProId(int proId) {
		this.proId = proId;
	}

	public int getCtype() {
		return ctype;
	}


	public void setCtype(int ctype) {
		this.ctype = ctype;
	}


	/**
	 * The string shows the two names and two ids but leaves out ctype, so two objects that differ
	 * only in type print the same text.
	 */
	@Override
	public String toString() {
		return "RecentInfo [proName=" + proName + ", contentName="
				+ contentName + ", chapterId=" + chapterId + ", proId=" + proId
				+ "]";
	}


}
