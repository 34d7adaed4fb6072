/*
 * Holds one chapter's identity (pid, contentId, ctype), display text, fetch and view URLs, local
 * path and download state. Each field has a plain getter and setter except progress, which has
 * only a getter. The setters let a chapter be built field by field, for example from a database
 * row.
 */
package com.mivozo.mm2u.net.model;

import java.io.Serializable;

/** A chapter of a work, from the server or from the local database. */
public class ProductContent implements Serializable {

	/**
	 * Fixed stream version for serialized chapters; changing it breaks reading older ones.
	 */
	private static final long serialVersionUID = 1L;
	private int pid;
	private int contentId;
	private int ctype;
	private String pname;
	private String contentTitle;
	/**
	 * A float, not a boolean: callers get the stored number and decide how to treat it.
	 */
	private float isFree;
	private String fileSize;
	private String downloadUrl;
	private String viewUrl;
	private String path;
	private String imageUrl;
	private String autorName;
	/**
	 * An int despite its flag-like name; the getter isIsloved returns the int too.
	 */
	private int isloved;
	private int page;
	/**
	 * Nothing in this class assigns progress, so it stays 0 unless it is filled without the
	 * setters.
	 */
	private int progress;
	private int status;
	private int downSize;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public float getIsFree() {
		return isFree;
	}

	public void setIsFree(float isFree) {
		this.isFree = isFree;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAutorName() {
		return autorName;
	}

	public void setAutorName(String autorName) {
		this.autorName = autorName;
	}

	public int isIsloved() {
		return isloved;
	}

	public void setIsloved(int isloved) {
		this.isloved = isloved;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}
}
