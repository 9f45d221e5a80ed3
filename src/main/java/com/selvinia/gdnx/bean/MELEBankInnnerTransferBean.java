package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELEBankInnnerTransferBean.java</p>
 * <p> Description: 转账到直销银行使用请求bean
 */
public class MELEBankInnnerTransferBean{
	/** E+协议账户号 E 是 是否为银行分配给客户的虚拟账号，做为系统唯一用户标识    */
	public String EProtocolAcNo;
	
	/** 交易金额 E 否 要求币种为人民币，以“元”为单位 */
	public String Amount;
	
	/** 摘要 E 否 交易详情描述类型 */
	public String Remark = "转账到直销银行";
	
	/** 密码验证结果 O 否 Token生成第一次看结果置空，短信验证通道第二次不置空 */
	public String PwdResult;
     
	/** 随机数凭证 E 否 生成交易随机数返回的凭证，需要保证与PwdResult同时存在或者同时为空 */
	public String RandJnlNo;
	
	/** Token E 否 转账交易Token，有效期5分钟，30秒无交易掉登录 */
	public String Token;
	
	/** 密码变量 O 否 密码键盘/动态密码Token参数，由密码键盘返回此参加样例数据 :100004 */
	public String Random;
}
