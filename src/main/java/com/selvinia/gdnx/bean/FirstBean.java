/*
 * Serializable holder pairing two text values with two int values, all read and written through
 * plain getters and setters with no validation. The ints default to 0 and the strings to null when
 * never set.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class FirstBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String content;
	private int unReadNum;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

}
