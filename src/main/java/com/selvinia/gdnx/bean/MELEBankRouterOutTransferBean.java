package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELEBankRouterOutTransferBean.java</p>
 * <p> Description: 转账到其它银行使用请求bean
 */
public class MELEBankRouterOutTransferBean{
	/** E+协议账户号 E 是 是否为银行分配给客户的虚拟账号，做为系统唯一用户标识    */
	public String EProtocolAcNo;

	/** 交易金额 E 否 要求币种为人民币，以“元”为单位 */
	public String Amount;

	/** 摘要 E 否 交易详情描述类型 */
	public String Remark = "直销银行转账";

	/** 密码验证结果 O 否 Token生成第一次看结果置空，短信验证通道第二次不置空 */
	public String PwdResult;

	/** 随机数凭证 E 否 生成交易随机数返回的凭证，需要保证与PwdResult同时存在或者同时为空 */
	public String RandJnlNo;

	/** Token E 否 转账交易Token，有效期5分钟，30秒无交易掉登录 */
	public String Token;

	/** 密码变量 O 否 密码键盘/动态密码Token参数，由密码键盘返回此参加样例数据 :100004 */
	public String Random;

	/** 收款方银行总行号 O 是 查询银行路由返回 */
	public String BankCode;
	
	/** 收款方银行省代码 O 是 查询银行路由返回*/
	public String ProvinceCode;
	
	/** 收款方银行市代码 O 否 查询银行路由返回*/
	public String CityCode;
	
	/** 收款方清算行名称 O 是 查询银行路由返回*/
	public String PayeeClearBankName;
	
	/** 收款方清算行ID O 是 查询银行路由返回*/
	public String PayeeClearBankId;
	
	/** 是否大额标志 E 是 查询银行路由返回*/
	public String LargeAmountFlag;
	
	/** 支付通道 */
	public String PayPath = "0";
}
