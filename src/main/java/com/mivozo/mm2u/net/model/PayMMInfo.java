/*
 * Holds a single order id, which can be replaced after creation.
 */
package com.mivozo.mm2u.net.model;

/** An MM order item. */
public class PayMMInfo {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
