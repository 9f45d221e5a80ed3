/*
 * Serializable holder of four text values, id, name, content and childId, and two ints, type and
 * kind. All are set and read through plain accessors without validation, so the ints default to 0
 * and the strings to null until set.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String content;
	private int type;
	private int kind;
	private String childId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

}
