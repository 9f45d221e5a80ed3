/*
 * Serializable holder for a count and a list of MessageInfo rows; num is stored separately and is
 * not derived from the list's size.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import java.io.Serializable;
import java.util.List;

public class MessageRecBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int num;
	private List<MessageInfo> list;
	/**
	 * Public, so it can also be written directly without setStatus.
	 */
	public int status;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<MessageInfo> getList() {
		return list;
	}

	public void setList(List<MessageInfo> list) {
		this.list = list;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
