/*
 * Collects a brand page's title, text and products. The product list starts empty and is never
 * null. getPros returns the live list, so anything add puts in, or a caller changes, shows up
 * there.
 */
package com.mivozo.mm2u.net.model;

import java.util.ArrayList;
import java.util.List;

/** One page of a brand house: its title, text and works. */
public class BrandContent {

	private String title;
	private String info;
	private List<Product> pros = new ArrayList<Product>();

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void add(Product product) {
		pros.add(product);
	}

	public List<Product> getPros() {
		return pros;
	}
}
