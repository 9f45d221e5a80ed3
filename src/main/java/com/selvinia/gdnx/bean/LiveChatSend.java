/*
 * Serializable holder of nine values, eight strings and one int, each written and read through a
 * plain setter and getter. Nothing ties the fields together, so a caller must fill every field it
 * needs before passing the object on; unset strings stay null. It shares type, client_id,
 * client_name and content with LiveChatRec.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class LiveChatSend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String room_id;
	private String client_ccid;
	private String client_name;
	/**
	 * client_role is the only non-text field: an int that defaults to 0 when never set, and the
	 * setter accepts any value without a range check.
	 */
	private int client_role;
	private String client_class;
	private String client_face;
	private String client_id;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getClient_ccid() {
		return client_ccid;
	}

	public void setClient_ccid(String client_ccid) {
		this.client_ccid = client_ccid;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public int getClient_role() {
		return client_role;
	}

	public void setClient_role(int client_role) {
		this.client_role = client_role;
	}

	public String getClient_class() {
		return client_class;
	}

	public void setClient_class(String client_class) {
		this.client_class = client_class;
	}

	public String getClient_face() {
		return client_face;
	}

	public void setClient_face(String client_face) {
		this.client_face = client_face;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
