/*
 * Holds the parameters for binding and opening a bank card as private strings, each with a getter
 * and setter that store or return the value unchanged.
 */
package com.selvinia.gdnx.bean;

/**
 * 银行卡绑定开通参数
 */
public class BankCardProperty {

	/**银行卡*/
	private String AcNo;
	/**用户号*/
	private String UserNo;
	/**绑定号*/
	private String BoundNo;
	/**账户开通流水号*/
	private String EAccountOpenJnlNo;
	private String EProtocolAcNo;
	private String EAcNo;
	/**
	 * OpenDate is plain text; no format is checked when it is set.
	 */
	private String OpenDate;
	/**
	 * 是否是银行二类账户标示[0 普通商户使用接口|1 银行二类账户使用接口]
	 */
	private String BankInnerFlag;
	
	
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
	public String getEAccountOpenJnlNo() {
		return EAccountOpenJnlNo;
	}
	public void setEAccountOpenJnlNo(String eAccountOpenJnlNo) {
		EAccountOpenJnlNo = eAccountOpenJnlNo;
	}
	public String getEProtocolAcNo() {
		return EProtocolAcNo;
	}
	public void setEProtocolAcNo(String eProtocolAcNo) {
		EProtocolAcNo = eProtocolAcNo;
	}
	public String getEAcNo() {
		return EAcNo;
	}
	public void setEAcNo(String eAcNo) {
		EAcNo = eAcNo;
	}
	public String getOpenDate() {
		return OpenDate;
	}
	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}
	/**
	 * BankInnerFlag is a String, so it is compared with equals to "0" or "1", not as a number;
	 * unset, it is null.
	 */
	public String getBankInnerFlag() {
		return BankInnerFlag;
	}
	public void setBankInnerFlag(String bankInnerFlag) {
		BankInnerFlag = bankInnerFlag;
	}
	
	
}
