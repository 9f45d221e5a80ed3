/*
 * Serializable row for one recipient: member ID, name and receipt flag, kept private behind
 * accessors.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class NotifRecDetailBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ccid; // 企业成员唯一识别ID
	private String realname; // 姓名
	/**
	 * An int that defaults to 0, so a row whose receipt is never set reads as unread.
	 */
	private int receipt; // 是否已读：1-已读，0-未读

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

}
