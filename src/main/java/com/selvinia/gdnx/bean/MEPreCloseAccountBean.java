package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MEPreCloseAccountBean.java</p>
 */
public class MEPreCloseAccountBean{
	/**
	 * E+协议账户号
	 * 是否为银行分配给客户的虚拟账号，做为系统唯一用户标识
	 */
	public String EProtocolAcNo;
	/** 交易密码	E	否	通过密码键盘提供，加密，格式：随机数+密码 */
	public String PwdResult;
	/** 
	 * 随机数凭证	E	否	生成交易随机数返回的凭证，需要保证与PwdResult同时存在或者同时为空	
	 * 密钥生成API后得到的凭证号。使用用户输入的密码和随机生成的凭证号组成密码密文， 以接口方式传输至核心系统。
	 */
	public String RandJnlNo;
	
	/** 短信验证码 */
	public String MessageCode;
	
	/** 验证码任务号 */
	public String MessageTaskId;
	
	/** 随机数 */
	public String Random;
}
