/*
 * Holds one work record as a LitePal model in which every field except the int id is a String.
 * That includes names such as filesize, status and collected, which are numeric in sibling models
 * of this package. Values are kept exactly as set, so comparing or adding them needs parsing
 * first. The _txt fields beside creat_at, modify_at and filesize are separate fields, and nothing
 * here derives one from the other. _id is excluded from the table and lives only on the Java
 * object.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PxWork extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric field, which reads 0 when unset, while each String field reads null.
	 */
	private int id;
	private String pid;
	private String wid;
	private String ccid;
	private String convert;
	/**
	 * Kept as text, unlike PanBean's long creat_at. Sorting these strings orders them by
	 * character, so "9" sorts after "10".
	 */
	private String creat_at;
	private String ext;
	/**
	 * Text, not a long: "2048" and "2048.0" are different values here, and an unset value stays
	 * null rather than 0.
	 */
	private String filesize;
	private String filetype;
	private String length;
	private String media;
	private String modify_at;
	private String mythumb;
	private String oid;
	private String recommend;
	private String sid;
	private String sortid;
	/**
	 * A String here where PanBean uses an int. An equality check must match the exact text, so "1"
	 * and " 1" differ.
	 */
	private String status;
	private String thumb;
	private String title;
	/**
	 * title1 to title3 are independent of title and title_sub. Setting one never changes the
	 * others.
	 */
	private String title1;
	private String title2;
	private String title3;
	private String topoid;
	private String view;
	private String vote;
	/**
	 * rank is text like every other field here, so "10" compares below "2" as a string.
	 */
	private String rank;
	/**
	 * Separate from filesize, so updating filesize leaves this text as it was.
	 */
	private String filesize_txt;
	private String download_url;
	private String title_sub;
	private String office_type;
	private String realname;
	private String orgname;
	private String faceimg;
	/**
	 * A String here but an int in FileBean and NotifyActivityBean. Values cannot be carried
	 * between these classes, including by NotifyActivityBean's reflective copy, without
	 * conversion.
	 */
	private String collected;
	private String receipted;
	/**
	 * Stored beside creat_at with no link between them. The same holds for modify_at_txt and
	 * modify_at.
	 */
	private String creat_at_txt;
	private String modify_at_txt;
	private String access;
	private String voted;
	private String home_url_postfix;
	/**
	 * Not a column, so it is null after each load from the database until set again. It is kept
	 * through Java serialization.
	 */
	@Column(ignore = true)
	public String _id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getConvert() {
		return convert;
	}

	public void setConvert(String convert) {
		this.convert = convert;
	}

	public String getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(String creat_at) {
		this.creat_at = creat_at;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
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

	public String getModify_at() {
		return modify_at;
	}

	public void setModify_at(String modify_at) {
		this.modify_at = modify_at;
	}

	public String getMythumb() {
		return mythumb;
	}

	public void setMythumb(String mythumb) {
		this.mythumb = mythumb;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSortid() {
		return sortid;
	}

	public void setSortid(String sortid) {
		this.sortid = sortid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getTitle3() {
		return title3;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public String getTopoid() {
		return topoid;
	}

	public void setTopoid(String topoid) {
		this.topoid = topoid;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getFilesize_txt() {
		return filesize_txt;
	}

	public void setFilesize_txt(String filesize_txt) {
		this.filesize_txt = filesize_txt;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getTitle_sub() {
		return title_sub;
	}

	public void setTitle_sub(String title_sub) {
		this.title_sub = title_sub;
	}

	public String getOffice_type() {
		return office_type;
	}

	public void setOffice_type(String office_type) {
		this.office_type = office_type;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getReceipted() {
		return receipted;
	}

	public void setReceipted(String receipted) {
		this.receipted = receipted;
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

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getVoted() {
		return voted;
	}

	public void setVoted(String voted) {
		this.voted = voted;
	}

	public String getHome_url_postfix() {
		return home_url_postfix;
	}

	public void setHome_url_postfix(String home_url_postfix) {
		this.home_url_postfix = home_url_postfix;
	}

	public String get_id() {
		return _id;
	}

	/**
	 * Stores the value as given, with no check for null or empty.
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

}
