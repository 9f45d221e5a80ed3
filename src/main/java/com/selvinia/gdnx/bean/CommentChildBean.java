/*
 * Holds one child comment record as private fields with plain getters and setters, apart from _id,
 * which is public and has no accessors. The at_ccid, at_realname and at_faceimg fields run
 * parallel to ccid, realname and faceimg, so one record carries two sets of identity and avatar
 * data. Unlike the work comment beans, which also have a string created_at, this class keeps its
 * time only as a long pubtime.
 */
package com.selvinia.gdnx.bean;

public class CommentChildBean {
	private String ccid;
	private String content;
	/**
	 * Stored as a raw long; the shown code does not convert it.
	 */
	private long pubtime;
	private String child_id;
	private String at_ccid;
	private String realname;
	private String faceimg;
	private String at_realname;
	private String at_faceimg;
	/**
	 * The only public field; it has no getter or setter.
	 */
	public String _id;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public String getChild_id() {
		return child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	public String getAt_ccid() {
		return at_ccid;
	}

	public void setAt_ccid(String at_ccid) {
		this.at_ccid = at_ccid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}

	public String getAt_realname() {
		return at_realname;
	}

	public void setAt_realname(String at_realname) {
		this.at_realname = at_realname;
	}

	public String getAt_faceimg() {
		return at_faceimg;
	}

	public void setAt_faceimg(String at_faceimg) {
		this.at_faceimg = at_faceimg;
	}

}
