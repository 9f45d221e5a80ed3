/*
 * Account-open result: code and message, plus the new account number, its status, the open date
 * and serial fields.
 */
package com.selvinia.gdnx.bean;

public class MEAccountOpenResult {
public String code;
public String message;
	
	public String EAcNo;
	public String BankInnerFlag;
	public String EAcNoStatus;
	public String ChannelJnlNo;
	public String OpenDate;
	public String EAccountOpenJnlNo;
	public String EProtocolAcNo;
}
