/*
 * Serializable holder of one comment's fields plus a list of CommentChildBean children. Every
 * accessor reads or writes its field directly, with no copying or checks.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other fields this one is public, so it can be set directly as well as through
	 * set_id.
	 */
	public String _id;
	private String ccid;
	private String content;
	private String realname;
	private long pubtime;
	/**
	 * setChild stores the caller's list itself and getChild returns that same list, so changes
	 * made by either side show in both; a null list stays null.
	 */
	private List<CommentChildBean> child;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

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

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public List<CommentChildBean> getChild() {
		return child;
	}

	public void setChild(List<CommentChildBean> child) {
		this.child = child;
	}

}
