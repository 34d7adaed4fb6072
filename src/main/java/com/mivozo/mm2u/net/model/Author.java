package com.mivozo.mm2u.net.model;

import java.io.Serializable;

/** A hot author on the search screen ("authorWords" item). */
public class Author implements Serializable {

	private static final long serialVersionUID = 1L;
	private String author;
	private String imagePath;

	public String getAuthor() {
		return author;
	}

	public String getImagePath() {
		return imagePath;
	}
}
