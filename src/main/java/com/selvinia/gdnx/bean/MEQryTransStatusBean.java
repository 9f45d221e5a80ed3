package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MEQryTransStatusBean.java</p>
 * <p> Description: 定期账号查询交易状态
 */
public class MEQryTransStatusBean{
	/**  E+协议账户号	O	 是	E+协议账户的账号 */
	public String EProtocolAcNo;
	/**  原发起方渠道流水	O	 是 交易查询的发起渠道的交易流水号，即平台流水号  */
	public String OriginateChannelSerialNo;
	/**  原发起方渠道交易日期	O	 是	交易查询的发起渠道的交易日期 yyyy-MM-dd  */
	public String OriginateChannelDate;
}
