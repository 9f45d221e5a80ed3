package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.Schedule;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 选课，班级实体
 */
public class LessonBean extends LitePalSupport implements Serializable {
	/**
	 * Course selection / class entity stored through LitePal. _id is ignored by LitePal: it is
	 * never written to or read from the table. The row key LitePal uses is separate and comes from
	 * LitePalSupport.
	 */
	@Column(ignore = true)
	public String _id;
	private String ccid; // 发布单位，所属机关

	private int topoid;
	private String title;
	private int type;
	private String teacher;
	/**
	 * These four times are plain longs. Nothing here checks that a start comes before its end, or
	 * that the apply window comes before the lesson.
	 */
	private long apply_start_time;
	private long apply_end_time;
	private long lesson_start_time;
	private long lesson_end_time;
	/**
	 * max_num and min_num are stored as given. Nothing checks that min_num <= max_num or that
	 * left_num stays within them.
	 */
	private int max_num;
	private int min_num;

	private int apply_status;
	private int is_unique;
	private long pubtime;
	private String type_txt;
	private String realname;

	private String orgname;
	private String faceimg;
	private int collected;
	private int receipted;
	private String pubtime_txt;
	private int access;
	/**
	 * schedules is the stored text form of the schedule list below, which is not stored. gradess
	 * is likewise only text.
	 */
	private String schedules;
	private String gradess;

	private String lid;
	/**
	 * memberlists is the stored text. The memberlist list below never reaches the table.
	 */
	private String memberlists;

	private int is_register;

	private int left_num;

	private String content;

	/**
	 * Ignored by LitePal, so on a LessonBean loaded from the database this list stays null until
	 * something sets it.
	 */
	@Column(ignore = true)
	public List<Schedule> schedule;
	/**
	 * Not stored either. It is null after loading; only memberlists is read back.
	 */
	@Column(ignore = true)
	public List<String> memberlist;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public int getTopoid() {
		return topoid;
	}

	public void setTopoid(int topoid) {
		this.topoid = topoid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public long getApply_start_time() {
		return apply_start_time;
	}

	public void setApply_start_time(long apply_start_time) {
		this.apply_start_time = apply_start_time;
	}

	public long getApply_end_time() {
		return apply_end_time;
	}

	public void setApply_end_time(long apply_end_time) {
		this.apply_end_time = apply_end_time;
	}

	public long getLesson_start_time() {
		return lesson_start_time;
	}

	public void setLesson_start_time(long lesson_start_time) {
		this.lesson_start_time = lesson_start_time;
	}

	public long getLesson_end_time() {
		return lesson_end_time;
	}

	public void setLesson_end_time(long lesson_end_time) {
		this.lesson_end_time = lesson_end_time;
	}

	public int getMax_num() {
		return max_num;
	}

	public void setMax_num(int max_num) {
		this.max_num = max_num;
	}

	public int getMin_num() {
		return min_num;
	}

	public void setMin_num(int min_num) {
		this.min_num = min_num;
	}

	public int getApply_status() {
		return apply_status;
	}

	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}

	public int getIs_unique() {
		return is_unique;
	}

	public void setIs_unique(int is_unique) {
		this.is_unique = is_unique;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public String getType_txt() {
		return type_txt;
	}

	public void setType_txt(String type_txt) {
		this.type_txt = type_txt;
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

	public String getSchedules() {
		return schedules;
	}

	public void setSchedules(String schedules) {
		this.schedules = schedules;
	}

	public String getGradess() {
		return gradess;
	}

	public void setGradess(String gradess) {
		this.gradess = gradess;
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getMemberlists() {
		return memberlists;
	}

	public void setMemberlists(String memberlists) {
		this.memberlists = memberlists;
	}

	public int getIs_register() {
		return is_register;
	}

	public void setIs_register(int is_register) {
		this.is_register = is_register;
	}

	public int getLeft_num() {
		return left_num;
	}

	public void setLeft_num(int left_num) {
		this.left_num = left_num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
