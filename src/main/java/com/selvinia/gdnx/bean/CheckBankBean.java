/*
 * Holds a bank-check response. Through CodeBean it also has the public code and msg fields, next
 * to four private string fields that are read and written only through their getters and setters.
 */
package com.selvinia.gdnx.bean;

public class CheckBankBean  extends CodeBean{
	private String RespCode;//响应码
	private String MsgCode;//错误信息内容
	private String SmsCode; //验证码发送报文码
	private String cusSettingNewId; //用户投资平台的账号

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

	public String getCusSettingNewId() {
		return cusSettingNewId;
	}

	public void setCusSettingNewId(String cusSettingNewId) {
		this.cusSettingNewId = cusSettingNewId;
	}
}
