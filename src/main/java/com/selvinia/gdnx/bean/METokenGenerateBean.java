package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: METokenGenerateBean.java</p>
 * <p> Description: e+产生token请求
 */
public class METokenGenerateBean{
	/** E+协议账户号	否	是	是否为银行分配给客户的虚拟账号，做为系统唯一用户标识	*/
	public String EProtocolAcNo;
}
