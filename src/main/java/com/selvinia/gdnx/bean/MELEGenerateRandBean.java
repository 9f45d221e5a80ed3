package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: E+随机数生成请求包
 */
public class MELEGenerateRandBean{
	/** E+协议账户号 */
	public String EProtocolAcNo;
	/** 随机数类型 参数值：1标准随机数 */
	public String RandType = "1";
}
