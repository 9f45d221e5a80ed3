/*
 * Result of an account-assets query. Amounts, quotas and states all come back as strings, so
 * callers parse any numbers themselves. Besides code and message, _sk and _sign come along with
 * the business fields.
 */
package com.selvinia.gdnx.bean;

//账户资产查询结果
public class MEAccountAssetsQueryResult {

	public String message;
	public String code;
	public String _sk;
	public String _sign;
	public String ProdSubId;					//产品编号
	public String  AvailableAmount;  			//可用份额
	public String RybQucikRedeemQuota;			//快速赎回限额
	public String AvailableBalance;				//可用余额
	public String AcState;						//账户状态
	public String TAcNoState;					//电子账户状态
	public String IsSignFund;							//是否签约基金业务
	public String OpenDate;
	public String FaceSignFlag;								//签约银行业务
	public String FreezeAmount;
	public String  CoreAcType;							//核心账户类型
	public String EAcNo;
	public String BankInnerFlag;
	public String IsOpenBankInnerPath;
	public String RybShare;
	public String AcctExceptionStatus;
	public String ChannelJnlNo;
	
}
