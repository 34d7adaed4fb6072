/*
 * Keeps two subscription flags. isOrder is the value as received, and order is the local state set
 * through setOrder. isOrder() reads the local order, not the received isOrder.
 */
package com.mivozo.mm2u.net.model;

import java.io.Serializable;

/** A tag; isOrder comes from the server, order is the local subscription state (1 = subscribed). */
public class LabelInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int cid;
	private String cname;
	private int ctype;
	private String imagePath;
	private int isOrder;
	private int order;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public int getCtype() {
		return ctype;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getIsOrder() {
		return isOrder;
	}

	public boolean isOrder() {
		// Any value other than 1, including the default 0, counts as not subscribed.
		return order == 1;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
