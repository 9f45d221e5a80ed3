/*
 * Holds the vote view of one work in a campaign as a LitePal row, built from a CompainWork through
 * its only constructor. That constructor copies the identity, author, view and vote counts and
 * type, and turns the source's String oid into an int. Rank, recommendation, show_vote and the two
 * link fields are not taken from the source. They stay at 0 or null until their setters run.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CompainWorkVote extends LitePalSupport implements Serializable {

	private String tid;                 // 稿件ID;
	private String realname;            //所属用户
	private String ccid;
	private int views;
	private int voted;                      //是否已经投票 ;
	private int votes;                      	//已经投票数;     
	/**
	 * Stored as an int while CompainWork's getOid returns a String; the constructor does the
	 * conversion.
	 */
	private int oid;
	private String orgName;             //所属部门
    private String faceimg;             //头像
    private int type;						//类型
	private int rank;
	private int recommends;
	private int show_vote;
	private int recommended;
	private String shareUrl;
	private String workLink;


	public String getCcid() {
		return ccid;
	}


	public void setCcid(String ccid) {
		this.ccid = ccid;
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


	public int getOid() {
		return oid;
	}


	public void setOid(int oid) {
		this.oid = oid;
	}


	public String getOrgName() {
		return orgName;
	}


	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}


	public String getTid() {
		return tid;
	}


	public void setTid(String tid) {
		this.tid = tid;
	}


	public int getRank() {
		return rank;
	}


	public void setRank(int rank) {
		this.rank = rank;
	}


	public int getVotes() {
		return votes;
	}


	public void setVotes(int votes) {
		this.votes = votes;
	}


	public int getVoted() {
		return voted;
	}


	public void setVoted(int voted) {
		this.voted = voted;
	}


	public int getViews() {
		return views;
	}


	public void setViews(int views) {
		this.views = views;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Copying constructor. A null bean throws NullPointerException at the first getter call, and
	 * fields it does not assign keep their defaults.
	 */
	public CompainWorkVote(CompainWork bean){
		super();
		this.tid=bean.getTid();
		this.realname=bean.getRealname();
		this.ccid=bean.getCcid();
		this.views=bean.getViews();
		this.voted=bean.getVoted();
		this.votes=bean.getVotes();
		// When StringUtil.isEmpty reports the source oid empty, 0 is stored. Otherwise the value
		// is parsed, so "25" gives 25, while a value such as "7a" or one past the int range throws
		// NumberFormatException out of the constructor.
		this.oid=StringUtil.isEmpty(bean.getOid())?0:Integer.parseInt(bean.getOid());
		this.orgName=bean.getOrgName();
		this.faceimg=bean.getFaceimg();
		this.type=bean.getType();

	}

	public int getRecommends() {
		return recommends;
	}

	public void setRecommends(int recommends) {
		this.recommends = recommends;
	}

	public int getShow_vote() {
		return show_vote;
	}

	public void setShow_vote(int show_vote) {
		this.show_vote = show_vote;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getWorkLink() {
		return workLink;
	}

	public void setWorkLink(String workLink) {
		this.workLink = workLink;
	}
}
