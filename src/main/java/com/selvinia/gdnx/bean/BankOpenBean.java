/*
 * Adds the SMS code and the account, user and binding numbers of a card-opening step to the
 * BankResponeBean fields; each setter stores its argument unchanged.
 */
package com.selvinia.gdnx.bean;

/**
 * 银行开户
 */
public class BankOpenBean extends BankResponeBean{

	/**
	 * 银行卡短信验证码
	 */
	private String SmsCode;
	/**
	 * 银行卡短信验证码
	 * @return
	 */
	public String getSmsCode() {
		return SmsCode;
	}

	public void setSmsCode(String smsCode) {
		SmsCode = smsCode;
	}

	/**
	 * Null until setAcNo runs; no constructor fills it.
	 */
	private String AcNo;
	
	public String getAcNo() {
		return AcNo;
	}

	public void setAcNo(String acNo) {
		AcNo = acNo;
	}

	private String UserNo;
	
	public String getUserNo() {
		return UserNo;
	}

	public void setUserNo(String userNo) {
		UserNo = userNo;
	}
	private String BoundNo;
	
	public String getBoundNo() {
		return BoundNo;
	}

	public void setBoundNo(String boundNo) {
		BoundNo = boundNo;
	}

}
