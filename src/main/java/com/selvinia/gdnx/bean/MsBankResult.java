/*
 * Bank response fields: code, message, status, journal number, msg, task ID, expiry.
 */
package com.selvinia.gdnx.bean;

public class MsBankResult{
	public String code;
	public String message;
	public String Status;	//3:黑名单有效客户
	public String	ChannelJnlNo;		//	渠道自定义交易流水	
	public String	msg;	
	public String	MessageTaskId;	
	public String	ExpiredTime;	
}
