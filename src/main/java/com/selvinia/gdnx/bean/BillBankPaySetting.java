/*
 * Serializable holder of a single name string, read and written through a plain getter and setter.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BillBankPaySetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
