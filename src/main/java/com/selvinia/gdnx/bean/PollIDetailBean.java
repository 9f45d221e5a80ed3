/*
 * Serializable holder of four text values; three are public fields, while option is private and
 * reachable only through its accessors.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PollIDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String realname;
	public String content;
	private String option;
	public String ccid;

	/**
	 * Declared explicitly because the two-argument constructor removes Java's implicit no-argument
	 * one, so an empty instance stays constructible.
	 */
	public PollIDetailBean() {
	}

	public PollIDetailBean(String ccid, String realname) {
		this.ccid = ccid;
		this.realname = realname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

}
