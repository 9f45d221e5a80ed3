package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MsBank.java</p>
 * <p> Description: 转账业务
 */
public class MsBank{
	/** 渠道代码*/
	public String ChannelId = "99045";
	public String ChannelJnlNo = "62169220180709006565085990450000";
	public String ChannelDate;				//交易日期
	public String IdNo;						//身份证号码
	public String CifName;					//客户用户姓名 
	public String MobilePhone;				//电话号码
	public String TAcNo;					//卡号
	
	
	/**
	 * Java initialises this to 0, so callers must set it to 1 before sending.
	 */
	public int IsAgreeProtocol;				//默认传1
	public int IsSignFund;					//默认传0
}
