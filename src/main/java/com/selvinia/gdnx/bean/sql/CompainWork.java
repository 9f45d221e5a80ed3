/*
 * Work entry row persisted by LitePal and Java-serializable, holding counts, flags, author
 * details, identifiers, a title, a share link and two forms of creation time. The attaches list of
 * CompainWorkAttach is excluded from the table, while the attachess text is a normal column. Each
 * field has a plain getter and setter, and nothing here computes or cross-checks one field from
 * another.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.CompainWorkAttach;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CompainWork extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LitePal treats a field named id as the table's row id.
	 */
	private int id;
	/**
	 * creat_at is a long and created_at is a String; they are independent columns, so setting one
	 * leaves the other unchanged.
	 */
	private long creat_at;
	/**
	 * votes, views, comments_total and recommends are plain ints with no lower bound enforced;
	 * they default to 0.
	 */
	private int votes;
	private int views;
	/**
	 * show_vote, can_comment, voted and recommended are ints whose values are not checked here, so
	 * any int is stored as given.
	 */
	private int show_vote;
	private int can_comment;
	private String realname;
	private String orgName;
	private String faceimg;
	private String ccid;
	private String tid;
	private String oid;
	private String title;
	private String shareUrl;
	private String created_at;
	private int voted;
	private int comments_total;
	/**
	 * A text column sitting beside the ignored attaches list; no code here converts between the
	 * two, so each must be filled separately.
	 */
	private String attachess;
	private int type;
	private int recommends;
	private int recommended;
	/**
	 * The ignore flag keeps this list out of LitePal's table, so it is not filled when a row is
	 * loaded and is public besides its accessors.
	 */
	@Column(ignore = true)
	public List<CompainWorkAttach> attaches;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getShow_vote() {
		return show_vote;
	}

	public void setShow_vote(int show_vote) {
		this.show_vote = show_vote;
	}

	public int getCan_comment() {
		return can_comment;
	}

	public void setCan_comment(int can_comment) {
		this.can_comment = can_comment;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public int getVoted() {
		return voted;
	}

	public void setVoted(int voted) {
		this.voted = voted;
	}

	public int getComments_total() {
		return comments_total;
	}

	public void setComments_total(int comments_total) {
		this.comments_total = comments_total;
	}

	public String getAttachess() {
		return attachess;
	}

	public void setAttachess(String attachess) {
		this.attachess = attachess;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRecommends() {
		return recommends;
	}

	public void setRecommends(int recommends) {
		this.recommends = recommends;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public List<CompainWorkAttach> getAttaches() {
		return attaches;
	}

	public void setAttaches(List<CompainWorkAttach> attaches) {
		this.attaches = attaches;
	}

}
