/*
 * Serializable wrapper for one text value, now, which is kept as a String rather than a parsed
 * time.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ServerTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private String now;

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

}
