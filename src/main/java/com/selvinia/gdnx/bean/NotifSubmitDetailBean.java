/*
 * Serializable holder for one entry of NotifSubmitDetaiListBean's user list: ccid and name as
 * text, and submit as an int that defaults to 0 and is stored without range checks.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class NotifSubmitDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ccid;
	private String name;
	private int submit;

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

	public int getSubmit() {
		return submit;
	}

	public void setSubmit(int submit) {
		this.submit = submit;
	}

}
