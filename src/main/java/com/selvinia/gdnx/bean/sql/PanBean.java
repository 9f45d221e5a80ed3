/*
 * Holds one record of ids, sizes, times, type strings and text as a LitePal model. Nothing is
 * marked ignored, so every instance field, the int id included, is a candidate column. Accessors
 * only read or write their fields, with no checks. PanBeanNew declares the same fields plus an
 * ignored _id, and LitePal maps each model class to its own table, so rows of the two classes are
 * kept apart.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class PanBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric id. dir_id, top_pid and pan_id are text, so ids of the two kinds cannot be
	 * compared without conversion.
	 */
	private int id;
	private String ccid;
	/**
	 * creat_at and modify_at are longs set independently. Nothing here updates modify_at when
	 * other fields change, and both read 0 until set.
	 */
	private long creat_at;
	private String dir_id;
	private String desc;
	/**
	 * filesize is a long while length is a String. Neither is derived from the other.
	 */
	private long filesize;
	private String filetype;
	/**
	 * level, mobile, schoolshare, status and sort are plain ints with no range checks. Unset
	 * values read 0.
	 */
	private int level;
	/**
	 * An int here, whereas FileBean keeps a field of the same name as a String, so values do not
	 * move between the two without conversion.
	 */
	private int mobile;
	private long modify_at;
	private int schoolshare;
	private int status;
	private int sort;
	private String subject;
	private String title;
	private String top_pid;
	private String topoid;
	private String pan_id;
	/**
	 * This and the following String fields are stored as given. Null stays null, and nothing in
	 * this class parses them.
	 */
	private String convert;
	private String ext;
	private String length;
	private String media;
	private String thumb;
	private String realname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public String getDir_id() {
		return dir_id;
	}

	public void setDir_id(String dir_id) {
		this.dir_id = dir_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMobile() {
		return mobile;
	}

	public void setMobile(int mobile) {
		this.mobile = mobile;
	}

	public long getModify_at() {
		return modify_at;
	}

	public void setModify_at(long modify_at) {
		this.modify_at = modify_at;
	}

	public int getSchoolshare() {
		return schoolshare;
	}

	public void setSchoolshare(int schoolshare) {
		this.schoolshare = schoolshare;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTop_pid() {
		return top_pid;
	}

	public void setTop_pid(String top_pid) {
		this.top_pid = top_pid;
	}

	public String getTopoid() {
		return topoid;
	}

	public void setTopoid(String topoid) {
		this.topoid = topoid;
	}

	public String getPan_id() {
		return pan_id;
	}

	public void setPan_id(String pan_id) {
		this.pan_id = pan_id;
	}

	public String getConvert() {
		return convert;
	}

	public void setConvert(String convert) {
		this.convert = convert;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

}
