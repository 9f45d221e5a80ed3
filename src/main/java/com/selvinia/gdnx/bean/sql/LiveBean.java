package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.PlayUrlBean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description: 直播实体
 */
public class LiveBean extends LitePalSupport implements Serializable {
	/**
	 * Live broadcast entity. _id is ignored by LitePal, but unlike in LessonBean it has
	 * get_id/set_id. The id field below is a separate, stored int.
	 */
	@Column(ignore = true)
	public String _id;
	private String lid;
	private int id;
	private String ccid; // 发布单位，所属机关
	/**
	 * topoid is a String here, while LessonBean and LessonGradeBean store it as an int. Moving the
	 * value between them needs a conversion.
	 */
	private String topoid;
	private String title; // 标题
	private String content; // 内容
	/**
	 * Not stored. playurls is the stored text form, so playurl is null on a bean loaded from the
	 * table until set.
	 */
	@Column(ignore = true)
	public PlayUrlBean playurl; // 播放链接

	private String pccid; // 主持单位，所属机关
	private String mobile; // 主持人手机
	private long live_start_time; // 开播时间
	private String stream_key; // 播放直播流key
	private int status; // 播放状态
	private long pubtime; // 发布时间
	private String live_start_time_txt; // 直播开始时间
	private String prealname; // 主持人姓名
	private String pfaceimg;
	private String realname;
	private String orgname; // 发布方名称
	private String faceimg;
	private int collected; // 当前用户是否收藏 0 未，1已
	private int receipted; // 当前用户是否回执 0 未，1已
	private String pubtime_txt;
	private String media;

	/**
	 * Not stored. oidss holds the stored text, and per the comment below the list only matters
	 * when access is 2.
	 */
	@Column(ignore = true)
	public String[] oids;
	// 可见oid字符串
	private String oidss;

	// access为1表示通信录全部
	// 2表示部分(oids)
	private int access;
	// 播放地址字符串
	private String playurls;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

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

	public String getTopoid() {
		return topoid;
	}

	public void setTopoid(String topoid) {
		this.topoid = topoid;
	}

	public String[] getOids() {
		return oids;
	}

	public void setOids(String[] oids) {
		this.oids = oids;
	}

	public String getOidss() {
		return oidss;
	}

	public void setOidss(String oidss) {
		this.oidss = oidss;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPccid() {
		return pccid;
	}

	public void setPccid(String pccid) {
		this.pccid = pccid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getLive_start_time() {
		return live_start_time;
	}

	public void setLive_start_time(long live_start_time) {
		this.live_start_time = live_start_time;
	}

	public String getStream_key() {
		return stream_key;
	}

	public void setStream_key(String stream_key) {
		this.stream_key = stream_key;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public String getLive_start_time_txt() {
		return live_start_time_txt;
	}

	public void setLive_start_time_txt(String live_start_time_txt) {
		this.live_start_time_txt = live_start_time_txt;
	}

	public String getPrealname() {
		return prealname;
	}

	public void setPrealname(String prealname) {
		this.prealname = prealname;
	}

	public String getPfaceimg() {
		return pfaceimg;
	}

	public void setPfaceimg(String pfaceimg) {
		this.pfaceimg = pfaceimg;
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

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public int getReceipted() {
		return receipted;
	}

	public void setReceipted(int receipted) {
		this.receipted = receipted;
	}

	public String getPubtime_txt() {
		return pubtime_txt;
	}

	public void setPubtime_txt(String pubtime_txt) {
		this.pubtime_txt = pubtime_txt;
	}

	public int getAccess() {
		return access;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public String getPlayurls() {
		return playurls;
	}

	public void setPlayurls(String playurls) {
		this.playurls = playurls;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

}
