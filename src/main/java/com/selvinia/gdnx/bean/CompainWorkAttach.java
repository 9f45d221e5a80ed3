/*
 * Serializable holder for five text values, used as the element type of CompainWork's attaches
 * list, which that class keeps out of its table. Each field has a plain getter and setter with no
 * checks, so every value stays null until it is set.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class CompainWorkAttach implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filetype;
	private String media;
	private String thumb;
	private String ext;
	private String title;

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
