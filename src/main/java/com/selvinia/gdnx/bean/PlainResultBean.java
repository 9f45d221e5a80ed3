/*
 * Extends CodeBean: Plain holds a PlainBaseBean, and RespCode, MsgCode, SmsCode and
 * cusSettingNewId are private with accessors.
 */
package com.selvinia.gdnx.bean;

public class PlainResultBean extends CodeBean {
	
	/**
	 * These are separate from the public RespCode and MsgCode inside Plain; setting one never
	 * updates the other.
	 */
	private String RespCode;
	
	private String MsgCode;
	
	public PlainBaseBean Plain;//敏感信息密文
	private String SmsCode;

	public PlainBaseBean getPlain() {
		return Plain;
	}

	public void setPlain(PlainBaseBean plain) {
		Plain = plain;
	}

	public String getRespCode() {
		return RespCode;
	}

	public void setRespCode(String respCode) {
		RespCode = respCode;
	}

	public String getMsgCode() {
		return MsgCode;
	}

	public void setMsgCode(String msgCode) {
		MsgCode = msgCode;
	}

	public String getSmsCode() {
		return SmsCode;
	}

	public void setSmsCode(String smsCode) {
		SmsCode = smsCode;
	}

	
    private String cusSettingNewId;
   
	public String getCusSettingNewId() {
		return cusSettingNewId;
	}
	public void setCusSettingNewId(String cusSettingNewId) {
		this.cusSettingNewId = cusSettingNewId;
	}

}
