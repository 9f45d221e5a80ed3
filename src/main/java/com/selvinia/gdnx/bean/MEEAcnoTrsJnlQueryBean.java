package com.selvinia.gdnx.bean;

/**
 * 
 * <p> Title: MEEAcnoTrsJnlQueryBean.java</p>
 * <p> Description: E+交易查询
 */
public class MEEAcnoTrsJnlQueryBean{
	/** E+协议账户号	E	是	*/
	public String EProtocolAcNo;
	
	/** 开始日期		是	*/
	public String BeginDate;
	
	/** 结束日期		是	*/
	public String EndDate;
	
	/** 查询笔数		是	查询交易笔数表示：1-500*/
	public String QueryNumber = "20";
	
	/** 起始查询交易流水号	O	否	表示上一次查询成功的交易流水序号	*/
	public String BeginNumber;
}
