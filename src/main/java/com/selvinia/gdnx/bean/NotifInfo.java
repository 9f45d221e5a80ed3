/*
 * Serializable read, receipt and timer flags for one notification, public and also reachable
 * through accessors.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class NotifInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * isread also takes 2 and 3, so an unread test should check for 0, not for anything other than
	 * 1.
	 */
	public int isread;// 是否已读，0未读、1已读（值为2是草稿、值为3时是定时短信）
	public int receipt;// 是否已读，0未读、1已读
	public int timer;// 定时时间（0时表示该短信不是定时发送的，大于0时表示短信定时时间戳）

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

}
