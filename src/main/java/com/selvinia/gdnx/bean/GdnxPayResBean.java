/*
 * Serializable holder for two text values, bizCode and orderStatus, read and written through plain
 * accessors; both stay null until a setter runs.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class GdnxPayResBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizCode;
	private String orderStatus;

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
