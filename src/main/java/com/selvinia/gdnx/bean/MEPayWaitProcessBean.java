package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 等待缴费列表中一次交易请求
 */
public class MEPayWaitProcessBean{
	/** E+协议账户号	E	是	是否为银行分配给客户的虚拟账号，做为系统唯一用户标识	*/
	public String EProtocolAcNo;
	
	/** 交易密码	O	是	交易密码（随机数+密码加密明文，前10位为随机数)，有效期5分钟，30秒无交易禁止该账户转账	*/
	public String PwdResult;
	
	/** 随机数凭证	E	否	生成交易随机数返回的凭证，需要保证与PwdResult同时存在或者同时为空	*/
	public String RandJnlNo;
	
	/** TOKEN	E	是	Token生成第一次看结果置空，token验证通道第二次不置空	*/
	public String Token;
	
	/** 商户号	E	是	    */
	public String SttlNo;
	
	/** 缴费金额	E	是	    */
	public String Amount;
	
	/** 首次支付标志	E	否	参数值：Y 首次支付,N 非首次支付	*/
	public String IsNormalSttl;
	
	/** 客户转入金额	E	否	    */
	public String TransInAmount;
	
	/** 随机因子	E	是	    */
	public String Random;
	
	/** 免密代扣(Y-是 N-否)	E	是	免密代扣 Y-是 N-否	*/
	public String NoPwdPay = "N";
	
	/** 备注	E	否	摘要	*/
	public String Remark;
}
