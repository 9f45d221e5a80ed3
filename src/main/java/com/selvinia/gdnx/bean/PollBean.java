/*
 * Serializable pair of text values, option and title, each null until its setter runs and stored
 * without checks.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PollBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String option;
	private String title;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
