/*
 * Serializable wrapper for a single text value, pan_nav_id, which stays null until setPan_nav_id
 * is called.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PanNavBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pan_nav_id;

	public String getPan_nav_id() {
		return pan_nav_id;
	}

	public void setPan_nav_id(String pan_nav_id) {
		this.pan_nav_id = pan_nav_id;
	}

}
