/*
 * Card data for the guess game: work id, name, content type and image path. Only the image path
 * can be replaced after creation.
 */
package com.mivozo.mm2u.net.model;

/** A work card of the guess game. */
public class GuessLoveInfo {

	private int proId;
	private String proName;
	private int ctype;
	private String imagePath;

	public int getProId() {
		return proId;
	}

	public String getProName() {
		return proName;
	}

	public int getCtype() {
		return ctype;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
