package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 批量代缴费签约结果
 */
public class MEPaySignBean{
	/** E+协议账户号 
	 * 是否为银行分配给客户的虚拟账号，做为系统唯一用户标识
	 */
	public String EProtocolAcNo;

	/** 智能缴费客户	E	否	参数值：'Y' 代表签约，'N' 代表解约	*/
	public String IsSignAutoPay = "N";

	/** 商户号集合	E	否	商户编码之间用‘,’分割 例：12313,12314,12315	*/
	public String SttlNoStrs;
	
	/** 密码验证结果	O	否*/
	public String PwdResult;
	
	/** 随机数凭证	E	否	*/
	public String RandJnlNo;
	
	/** 密码变量	O	否	*/
	public String Random;
}
