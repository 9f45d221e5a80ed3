/*
 * Serializable holder of a path, a url, an int duration and an int state, all set through plain
 * setters. The ints default to 0, and no unit or range is enforced for duration.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class RecordFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private int duration;
	private String url;
	private int state;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
