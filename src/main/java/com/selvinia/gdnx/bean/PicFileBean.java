/*
 * Serializable holder of an int state and three text values, path, url and rawPath, with plain
 * accessors. Nothing keeps the three strings consistent with each other or with state, so callers
 * must set each one.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PicFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int state;
	private String path;
	private String url;
	private String rawPath;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRawPath() {
		return rawPath;
	}

	public void setRawPath(String rawPath) {
		this.rawPath = rawPath;
	}

}
