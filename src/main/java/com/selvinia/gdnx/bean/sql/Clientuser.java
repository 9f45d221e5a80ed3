/*
 * User account row persisted by LitePal and Java-serializable. Text and int fields such as ccid,
 * mobile, uuid, clientid, ostype, version and url become table columns, while the list, array and
 * nested-object fields marked with the ignore flag are held only in memory. There is no field
 * named id, and every value is set through a plain setter without validation.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.UserInfoInSchoolBean;
import com.selvinia.gdnx.bean.UserTypeBean;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class Clientuser extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roles;
	private String passwd;
	private String ccid;
	private String mobile;
	private String uuid;
	/**
	 * pushs, logics and usertypes are text columns that sit beside the ignored push, logic and
	 * usertype fields; nothing here converts between the text and the structured forms.
	 */
	private String pushs;
	private String logics;
	private String usertypes;
	/**
	 * An int column that defaults to 0 and accepts any value.
	 */
	private int multiuser;
	/**
	 * Ignored by LitePal, like push, logic, special_type and userInfoInSchool below, so these
	 * fields are not filled when a row is loaded and are public besides their accessors.
	 */
	@Column(ignore = true)
	public List<UserTypeBean> usertype;
	private String clientid;
	private String ostype;
	/**
	 * getPush and getLogic return the stored arrays themselves, and the setters keep the caller's
	 * arrays, so later changes on either side show through.
	 */
	@Column(ignore = true)
	public String[] push;
	@Column(ignore = true)
	public String[] logic;
	@Column(ignore = true)
	public List<String> special_type;
	@Column(ignore = true)
	public UserInfoInSchoolBean userInfoInSchool;
	/**
	 * Public but still a persisted column, so it can be changed without setStatus.
	 */
	public int status;
	private String version;
	private String url;

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPushs() {
		return pushs;
	}

	public void setPushs(String pushs) {
		this.pushs = pushs;
	}

	public String getLogics() {
		return logics;
	}

	public void setLogics(String logics) {
		this.logics = logics;
	}

	public String getUsertypes() {
		return usertypes;
	}

	public void setUsertypes(String usertypes) {
		this.usertypes = usertypes;
	}

	public int getMultiuser() {
		return multiuser;
	}

	public void setMultiuser(int multiuser) {
		this.multiuser = multiuser;
	}

	public List<UserTypeBean> getUsertype() {
		return usertype;
	}

	public void setUsertype(List<UserTypeBean> usertype) {
		this.usertype = usertype;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getOstype() {
		return ostype;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public String[] getPush() {
		return push;
	}

	public void setPush(String[] push) {
		this.push = push;
	}

	public String[] getLogic() {
		return logic;
	}

	public void setLogic(String[] logic) {
		this.logic = logic;
	}

	public List<String> getSpecial_type() {
		return special_type;
	}

	public void setSpecial_type(List<String> special_type) {
		this.special_type = special_type;
	}

	public UserInfoInSchoolBean getUserInfoInSchool() {
		return userInfoInSchool;
	}

	public void setUserInfoInSchool(UserInfoInSchoolBean userInfoInSchool) {
		this.userInfoInSchool = userInfoInSchool;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
