/*
 * Serializable holder of six text values, one of them a type string, set and read through plain
 * accessors with no checks. It shares type, client_id, client_name and content with LiveChatSend,
 * but adds from_client_name and from_client_face and has no room, role or class fields.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class LiveChatRec implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String client_id;
	private String content;
	private String client_name;
	private String from_client_name;
	private String from_client_face;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getFrom_client_name() {
		return from_client_name;
	}

	public void setFrom_client_name(String from_client_name) {
		this.from_client_name = from_client_name;
	}

	public String getFrom_client_face() {
		return from_client_face;
	}

	public void setFrom_client_face(String from_client_face) {
		this.from_client_face = from_client_face;
	}

}
