package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Title:圈子 Description:圈子
 */
public class Mygroup extends LitePalSupport implements Serializable {

	/**
	 * Static fields are never table columns. LitePal maps only instance fields.
	 */
	@Column(ignore = true)
	private static final long serialVersionUID = 1L;

	private String gid;// 圈子id
	private String type;// 圈子类型
	private int isowner;// 是否群主0否1是
	private String members;// 圈子成员数量
	private String name;// 圈子名称
	private String pid;// 圈子创建者id
	private String pname;// 圈子创建者名称
	private String background;
	private String schooltype;

	/**
	 * Starts true on every new instance. It becomes false only through setNotifSet or a value
	 * loaded from the table.
	 */
	private boolean notifSet = true; // 是否消息屏蔽

	/**
	 * Selection state kept only in memory. After loading, chooseStatus is 0 and isTarget is false.
	 */
	@Column(ignore = true)
	public int chooseStatus = 0;
	@Column(ignore = true)
	public boolean isTarget = false;

	public boolean isTarget() {
		return isTarget;
	}

	public void setTarget(boolean target) {
		isTarget = target;
	}

	public int getChooseStatus() {
		return chooseStatus;
	}

	public void setChooseStatus(int chooseStatus) {
		this.chooseStatus = chooseStatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public List<String> getCcid() {
		return ccid;
	}

	public void setCcid(List<String> ccid) {
		this.ccid = ccid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsowner() {
		return isowner;
	}

	public void setIsowner(int isowner) {
		this.isowner = isowner;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public boolean isNotifSet() {
		return notifSet;
	}

	public void setNotifSet(boolean notifSet) {
		this.notifSet = notifSet;
	}

	public String getChooseContent() {
		return chooseContent;
	}

	public void setChooseContent(String chooseContent) {
		this.chooseContent = chooseContent;
	}

	/**
	 * None of these four is stored. ccid holds member ids only in memory. toString prints gname,
	 * ccid and status, which are null or 0 on a group loaded from the table.
	 */
	@Column(ignore = true)
	public String gname;
	@Column(ignore = true)
	public List<String> ccid; // 群组成员id
	@Column(ignore = true)
	public int status;
	@Column(ignore = true)
	public String chooseContent;

	/**
	 * Declared after the methods, but unlike the ignored fields above, url and stick are stored
	 * columns.
	 */
	private String url;
	private int stick; // 置顶"1"与非置顶"0"

	@Override
	public String toString() {
		return "Mygroup [gid=" + gid + ", type=" + type + ", gname=" + gname + ", name=" + name + ", isowner="
				+ isowner + ", members=" + members + ", background=" + background + ", ccid=" + ccid + ", status="
				+ status + ", pid=" + pid + ", pname=" + pname + ", stick=" + stick + ", notifSet=" + notifSet
				+ ", url=" + url + "]";
	}

	public String getSchooltype() {
		return schooltype;
	}

	public void setSchooltype(String schooltype) {
		this.schooltype = schooltype;
	}

}
