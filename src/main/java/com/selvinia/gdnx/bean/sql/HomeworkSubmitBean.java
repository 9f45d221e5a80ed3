/*
 * Holds one homework submission as a LitePal model: status, ids, text content, a submit time, and
 * photo and voice data kept as single strings next to local path strings. The Attach object with
 * the photo and voice arrays is marked ignored. It is never stored and exists only on the
 * in-memory or serialized object.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class HomeworkSubmitBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String nid;
	private String ccid;
	private String photos;
	private String voices;
	private String localPhotosPath;
	private String localVoicesPath;
	private String content;
	/**
	 * This is a long, so it defaults to 0 when unset.
	 */
	private long subtime;
	/**
	 * Left out of the table. Attach is itself Serializable, so it survives Java serialization of
	 * the bean.
	 */
	@Column(ignore = true)
	public Attach attach;
	private String id;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getVoices() {
		return voices;
	}

	public void setVoices(String voices) {
		this.voices = voices;
	}

	public String getLocalPhotosPath() {
		return localPhotosPath;
	}

	public void setLocalPhotosPath(String localPhotosPath) {
		this.localPhotosPath = localPhotosPath;
	}

	public String getLocalVoicesPath() {
		return localVoicesPath;
	}

	public void setLocalVoicesPath(String localVoicesPath) {
		this.localVoicesPath = localVoicesPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getSubtime() {
		return subtime;
	}

	public void setSubtime(long subtime) {
		this.subtime = subtime;
	}

	public Attach getAttach() {
		return attach;
	}

	/**
	 * Keeps the given Attach reference rather than a copy, so later edits to its arrays show up
	 * here too.
	 */
	public void setAttach(Attach attach) {
		this.attach = attach;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 提交的附件: 图片和语音的地址 */
	public static class Attach implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Public arrays held by reference. Either is null until assigned.
		 */
		public String[] photo;
		public String[] voice;
	}

}
