/*
 * Serializable holder of an int status and a list of NotifSubmitDetailBean entries under the name
 * user; status is public, so it can be set without setStatus.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;
import java.util.List;

public class NotifSubmitDetaiListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int status;
	private List<NotifSubmitDetailBean> user;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<NotifSubmitDetailBean> getUser() {
		return user;
	}

	public void setUser(List<NotifSubmitDetailBean> user) {
		this.user = user;
	}

}
