/*
 * Serializable holder of four text values, ccid, name, mobile and type, plus an int status. Here
 * type is a String while status is an int; all values go through plain setters without checks and
 * default to null or 0.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class SmsDetailReceiverBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ccid;
	private String name;
	private int status;
	private String mobile;
	private String type;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
