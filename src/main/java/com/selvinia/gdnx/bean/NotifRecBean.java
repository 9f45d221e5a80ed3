/*
 * Serializable holder of a status, a message string and a list of NotifBean entries, each with
 * plain accessors and no checks.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.NotifBean;
import java.io.Serializable;
import java.util.List;

public class NotifRecBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * status and message are public fields, so they can also be set directly without their
	 * setters.
	 */
	public int status;
	private List<NotifBean> notification;
	public String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<NotifBean> getNotification() {
		return notification;
	}

	public void setNotification(List<NotifBean> notification) {
		this.notification = notification;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
