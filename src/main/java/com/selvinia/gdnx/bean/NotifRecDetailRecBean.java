/*
 * StatusBean response with a total and two lists of NotifRecDetailBean rows, list and user.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;
import java.util.List;

public class NotifRecDetailRecBean extends StatusBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int total;
	public List<NotifRecDetailBean> list;
	public List<NotifRecDetailBean> user;

	/**
	 * getNum and setNum read and write total; the accessor name differs from the field name.
	 */
	public int getNum() {
		return total;
	}

	public void setNum(int total) {
		this.total = total;
	}

	public List<NotifRecDetailBean> getUser() {
		return user;
	}

	public void setUser(List<NotifRecDetailBean> user) {
		this.user = user;
	}

}
