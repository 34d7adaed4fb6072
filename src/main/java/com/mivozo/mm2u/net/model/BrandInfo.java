/*
 * Serializable so that it can be put in an Intent or Bundle. The fixed serialVersionUID means that
 * field changes must stay compatible with data already serialized.
 */
package com.mivozo.mm2u.net.model;

import java.io.Serializable;

/** A brand house (publisher zone). */
public class BrandInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int brandHouseId;
	private String brandHouseName;
	private String coverImagePath;

	public int getBrandHouseId() {
		return brandHouseId;
	}

	public String getBrandHouseName() {
		return brandHouseName;
	}

	public String getCoverImagePath() {
		return coverImagePath;
	}
}
