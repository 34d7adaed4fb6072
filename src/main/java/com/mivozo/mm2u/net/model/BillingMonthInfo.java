/*
 * Read-only holder of the monthly package's id and fee text; the class has no setters.
 */
package com.mivozo.mm2u.net.model;

/** The monthly package offer. */
public class BillingMonthInfo {

	private int id;
	private String feevalue;

	public int getId() {
		return id;
	}

	public String getFeevalue() {
		return feevalue;
	}
}
