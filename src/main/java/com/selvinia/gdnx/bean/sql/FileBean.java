/*
 * Holds one file record as a LitePal model. Its instance fields become columns, except _id, which
 * @Column(ignore = true) keeps only on the Java object. Every accessor reads or writes one field
 * with no checks, so null, empty and any numeric value pass through unchanged. The class is
 * Serializable with a fixed version id, so instances, _id included, can also be written out whole.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FileBean extends LitePalSupport implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable after fields are added, with new fields
	 * loading as 0 or null. Removing a field or changing its type can still break old streams.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String file_id;
	private String ccid;
	private String oid;
	private String mobile;
	private String media;
	private String download_url;
	/**
	 * This is a long, unlike the text fields, so an unset value reads 0, not null.
	 */
	private long mediatime;
	private String title;
	private String desc;
	private String orgname;
	private String realname;
	private String faceimg;
	private long filesize;
	/**
	 * This is an int that defaults to 0 when never set, and the setter enforces no range.
	 */
	private int collected;
	/**
	 * It is public yet also has getExt/setExt. It has no ignore annotation, so it is mapped like
	 * the private fields.
	 */
	public String ext;
	/**
	 * Kept out of the table, so a bean loaded from the database has a null _id until it is set
	 * again. It does travel through Java serialization.
	 */
	@Column(ignore = true)
	public String _id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public long getMediatime() {
		return mediatime;
	}

	public void setMediatime(long mediatime) {
		this.mediatime = mediatime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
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

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
