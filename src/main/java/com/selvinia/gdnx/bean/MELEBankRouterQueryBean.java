package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELEBankRouterQueryBean.java</p>
 * <p> Description: E+大额跨行路由查询
 */
public class MELEBankRouterQueryBean{

	/** E+协议账户号 */
	public String EProtocolAcNo;

	/** 交易金额 */
	public String Amount;
}
