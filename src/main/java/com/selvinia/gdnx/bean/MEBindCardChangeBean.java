/*
 * Card-change request: the account number, SMS code and task id, the random values, the verify
 * serial, the password result and the protocol account number.
 */
package com.selvinia.gdnx.bean;

public class MEBindCardChangeBean {
	public String TAcNo;
	public String MessageCode;
	public String MessageTaskId;	//短信发送返回的ID
	public String Random;
	public String RandJnlNo;
	public String VerifyJnlNo;
	public String PwdResult;
	public String EProtocolAcNo;

}
