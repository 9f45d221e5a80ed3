/*
 * Serializable holder for three strings (media type, oid and media id), each reached through a
 * getter and setter. Instances can go into a Bundle or a Java serialization stream.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class CommentMediaBean implements Serializable{
	private String media_type;
	private String oid;
	private String media_id;
	public String getMedia_type() {
		return media_type;
	}
	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getMedia_id() {
		return media_id;
	}
	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}
	
	
}
