/*
 * Blog post row stored by LitePal through LitePalSupport, and also Java-serializable. It holds
 * ids, author details, title, summary, content in two forms and several timestamps, each behind a
 * plain getter and setter with no checks. Only _id is kept out of the table; every other instance
 * field becomes a column.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class BlogBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LitePal treats this field named id as the row id, separate from the text bid and oid values.
	 */
	private int id;
	private String bid;
	private String blog_type;
	private String ccid;
	/**
	 * content and content_nohtml are separate columns; nothing here derives one from the other, so
	 * both must be set.
	 */
	private String content;
	private String content_nohtml;
	/**
	 * Timestamps are kept twice, as the longs creat_at and modify_at and as the _txt strings
	 * beside them; setting one form does not update the other.
	 */
	private long creat_at;
	private long modify_at;
	private String creat_at_txt;
	private String modify_at_txt;
	private String oid;
	private String summary;
	private String title;
	/**
	 * Defaults to 0 when never set, and any long is accepted.
	 */
	private long top_time;
	private String realname;
	private String faceimg;
	private String orgname;
	private String timeline;
	/**
	 * An int with no range check, defaulting to 0.
	 */
	private int collected;
	/**
	 * The ignore flag excludes this from the table, so it lives only on in-memory instances; it is
	 * also public, besides having accessors.
	 */
	@Column(ignore = true)
	public String _id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBlog_type() {
		return blog_type;
	}

	public void setBlog_type(String blog_type) {
		this.blog_type = blog_type;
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

	public String getContent_nohtml() {
		return content_nohtml;
	}

	public void setContent_nohtml(String content_nohtml) {
		this.content_nohtml = content_nohtml;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public long getModify_at() {
		return modify_at;
	}

	public void setModify_at(long modify_at) {
		this.modify_at = modify_at;
	}

	public String getCreat_at_txt() {
		return creat_at_txt;
	}

	public void setCreat_at_txt(String creat_at_txt) {
		this.creat_at_txt = creat_at_txt;
	}

	public String getModify_at_txt() {
		return modify_at_txt;
	}

	public void setModify_at_txt(String modify_at_txt) {
		this.modify_at_txt = modify_at_txt;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTop_time() {
		return top_time;
	}

	public void setTop_time(long top_time) {
		this.top_time = top_time;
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

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getTimeline() {
		return timeline;
	}

	public void setTimeline(String timeline) {
		this.timeline = timeline;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
