/*
 * Carries the fields that PlainResultBean holds in Plain: card and user numbers, SMS code, bound
 * ID, freeze and usable amounts, check result, request date and serial, status, free balance and
 * strong-channel flag. Most are private with accessors, while List, RespCode, Message and MsgCode
 * are public and read or written directly.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PlainBaseBean implements Serializable{
	private String AcNo;//返回卡号
    private String UserNo;//用户号
    /**
     * SmsCode is separate from MsgCode at 1260; setting one leaves the other untouched.
     */
    private String SmsCode;
    private String BoundNo;//绑定ID
    /**
     * Amounts are Strings, so callers must parse them before any arithmetic, for example "100.50"
     * into a BigDecimal, and must handle null or blank values.
     */
    private String FreezeAmount;//冻结金额
    private String UsableAmount;
    private String OnlineCheckResult;
    private String Rqirqdate;
    private String Rqirqsn;
    private String ResStatus;
    private String AcFreeBal;//账户可用余额
   
    /**
     * A plain String, not a collection, and public with no accessors.
     */
    public String List;
    private String RStrongChannel;//强验证通道判断标志
    
    //系统结构信息
   	public String RespCode;//返回码
   	/**
   	 * RespCode, Message and MsgCode have no accessors, so code that reads this bean through
   	 * getters alone will not see them.
   	 */
   	public String Message;//返回码描述
   	public String MsgCode;//短信验证码
   	
    public String getSmsCode() {
		return SmsCode;
	}
	public void setSmsCode(String smsCode) {
		SmsCode = smsCode;
	}
	public String getAcNo() {
		return AcNo;
	}
	public void setAcNo(String acNo) {
		AcNo = acNo;
	}
	public String getUserNo() {
		return UserNo;
	}
	public void setUserNo(String userNo) {
		UserNo = userNo;
	}
	public String getBoundNo() {
		return BoundNo;
	}
	public void setBoundNo(String boundNo) {
		BoundNo = boundNo;
	}
	public String getAcFreeBal() {
		return AcFreeBal;
	}
	public void setAcFreeBal(String acFreeBal) {
		AcFreeBal = acFreeBal;
	}
	public String getFreezeAmount() {
		return FreezeAmount;
	}
	public void setFreezeAmount(String freezeAmount) {
		FreezeAmount = freezeAmount;
	}
	public String getUsableAmount() {
		return UsableAmount;
	}
	public void setUsableAmount(String usableAmount) {
		UsableAmount = usableAmount;
	}
	public String getOnlineCheckResult() {
		return OnlineCheckResult;
	}
	public void setOnlineCheckResult(String onlineCheckResult) {
		OnlineCheckResult = onlineCheckResult;
	}
	public String getRqirqdate() {
		return Rqirqdate;
	}
	public void setRqirqdate(String rqirqdate) {
		Rqirqdate = rqirqdate;
	}
	public String getRqirqsn() {
		return Rqirqsn;
	}
	public void setRqirqsn(String rqirqsn) {
		Rqirqsn = rqirqsn;
	}
	public String getResStatus() {
		return ResStatus;
	}
	public void setResStatus(String resStatus) {
		ResStatus = resStatus;
	}
	public String getRStrongChannel() {
		return RStrongChannel;
	}
	/**
	 * The fields start with an upper-case letter, so the lower-case parameter does not shadow them
	 * and no "this." is needed.
	 */
	public void setRStrongChannel(String rStrongChannel) {
		RStrongChannel = rStrongChannel;
	}
    
}
