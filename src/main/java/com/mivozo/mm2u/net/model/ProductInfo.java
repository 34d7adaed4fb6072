/*
 * Keeps the detail fields of one work: pid, ctype, author and isLoved can be read and set, info,
 * lastUpdate, updateStatus and startId are read-only, and pname and coverPath are write-only.
 */
package com.mivozo.mm2u.net.model;

import java.io.Serializable;

/** Details of a work (the "detail" object of /product). */
public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int pid;
	private int ctype;
	private String pname;
	private String author;
	private String info;
	private int isLoved;
	private String lastUpdate;
	private int updateStatus;
	private int startId;
	private String coverPath;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	/**
	 * No getter exists for pname or coverPath here, so values set through these two cannot be read
	 * back through this class.
	 */
	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getInfo() {
		return info;
	}

	public int getIsLoved() {
		return isLoved;
	}

	public void setIsLoved(int isLoved) {
		this.isLoved = isLoved;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getUpdateStatus() {
		return updateStatus;
	}

	public int getStartId() {
		return startId;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
}
