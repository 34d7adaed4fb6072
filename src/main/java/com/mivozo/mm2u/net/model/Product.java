/*
 * Stores list-level fields of a work with getters only, except the image paths, the checked flag
 * and the attached ProductInfo; chapters and nested Products are appended through addContent and
 * addProduct. It and the ProductInfo and ProductContent types it holds are Serializable, so one
 * instance serializes with everything attached.
 */
package com.mivozo.mm2u.net.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A work in a list ("datas" item); Gson fills it, ProductDao adds details and chapters. */
public class Product implements Serializable {

	/**
	 * Fixed stream version; changing it stops older serialized Products from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private int pid;
	private int ctype;
	private String pname;
	private String imagePath;
	private String imagePathReal;
	private String lastUpdate;
	private int lastUpdateNum;
	private int logoType;
	private String lovePname;
	private String author;
	private boolean checked;
	private ProductInfo productInfo;
	/**
	 * Created empty with each instance, so addContent needs no null check; the getter hands out
	 * this same list, not a copy.
	 */
	private List<ProductContent> productContents = new ArrayList<ProductContent>();
	private List<Product> productList = new ArrayList<Product>();

	public int getPid() {
		return pid;
	}

	public int getCtype() {
		return ctype;
	}

	public String getPname() {
		return pname;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePathReal() {
		return imagePathReal;
	}

	public void setImagePathReal(String imagePathReal) {
		this.imagePathReal = imagePathReal;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getLastUpdateNum() {
		return lastUpdateNum;
	}

	public int getLogoType() {
		return logoType;
	}

	public String getLovePname() {
		return lovePname;
	}

	public String getAuthor() {
		return author;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public List<ProductContent> getProductContents() {
		return productContents;
	}

	public void addContent(ProductContent content) {
		productContents.add(content);
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void addProduct(Product product) {
		productList.add(product);
	}
}
