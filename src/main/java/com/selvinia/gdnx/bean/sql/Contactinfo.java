/*
 * Contact row persisted by LitePal and Java-serializable, holding identity fields, display
 * settings and several public values for attendance, meals, scores and times. Only the intro list
 * is excluded from the table; the intros text column sits beside it. There is no field named id,
 * and every value has a plain getter and setter with no checks.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.IntroBean;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Contactinfo extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ccid;
	/**
	 * The ignore flag keeps this list out of the table, so a loaded row leaves it null; no code
	 * here fills it from intros.
	 */
	@Column(ignore = true)
	public List<IntroBean> intro;
	private String background;
	private String mobile;
	private String name;
	/**
	 * followtype, gender and type are ints stored without range checks, defaulting to 0.
	 */
	private int followtype;
	private int gender;
	private String menu;
	private int type;
	/**
	 * This and the following public fields up to end_time can be written directly as well as
	 * through setters, except pinyin, which is private.
	 */
	public int attend_type;
	public int attend_time_type;
	public String content;
	public int meal_type;
	private String pinyin;
	/**
	 * score and c_score are text, not numbers, so nothing here compares or parses them.
	 */
	public String score;
	public String comment;
	public String c_score;
	/**
	 * start_time and end_time are independent strings; no ordering between them is enforced.
	 */
	public String start_time;
	public String end_time;
	/**
	 * Starts true on every new instance, so a contact counts as having notifications set until
	 * setNotifSet(false) is called.
	 */
	private boolean notifSet = true;
	private int stick;
	/**
	 * A text column beside the ignored intro list; updating one does not change the other.
	 */
	private String intros;
	private String url;
	/**
	 * Kept as a String, so its format is whatever the caller stored.
	 */
	private String birthday;
	private String chatbackground;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public List<IntroBean> getIntro() {
		return intro;
	}

	public void setIntro(List<IntroBean> intro) {
		this.intro = intro;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFollowtype() {
		return followtype;
	}

	public void setFollowtype(int followtype) {
		this.followtype = followtype;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAttend_type() {
		return attend_type;
	}

	public void setAttend_type(int attend_type) {
		this.attend_type = attend_type;
	}

	public int getAttend_time_type() {
		return attend_time_type;
	}

	public void setAttend_time_type(int attend_time_type) {
		this.attend_time_type = attend_time_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMeal_type() {
		return meal_type;
	}

	public void setMeal_type(int meal_type) {
		this.meal_type = meal_type;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getC_score() {
		return c_score;
	}

	public void setC_score(String c_score) {
		this.c_score = c_score;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public boolean isNotifSet() {
		return notifSet;
	}

	public void setNotifSet(boolean notifSet) {
		this.notifSet = notifSet;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getIntros() {
		return intros;
	}

	public void setIntros(String intros) {
		this.intros = intros;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getChatbackground() {
		return chatbackground;
	}

	public void setChatbackground(String chatbackground) {
		this.chatbackground = chatbackground;
	}

}
