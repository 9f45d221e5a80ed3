package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELEGetPhoneCodeResult.java</p>
 * <p> Description: 返回包
 */
public class MELEGetPhoneCodeResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;
	
	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水 1-20	E	否	返回给渠道当时渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 交易令牌 20-50	E	否	密码加密明文，令牌产生后有效期为5分钟	*/
	public String Token;
}
