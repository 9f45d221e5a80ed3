package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELECardBinQueryResult.java</p>
 * <p> Description: E+Bin号查询返回包
 */
public class MELECardBinQueryResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;
	
	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水	E	否	返回给渠道当时的渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 银行名称	E	否	    */
	public String BankName;
	
	/** 卡种	E	否	102 信用卡203 借记卡	*/
	public String CardType;
	
	/** 是否行内标示	E	否	Y:是，N:否 	*/
	public String BankInnerFlag;
	
	/** 转账支付路径	E	否	0－有卡，1接无卡，8-4要素验证,9-绑卡	*/
	public String BankInnerPath;
	
	/** BinNo号长度	E	否	    */
	public String CardBin;
	
	/** 是否需要上送4要素信息	E	否	    */
	public String NeedUploadFlag;
	
	/** 是否已上送4要素信息	E	否	    */
	public String UploadedFlag;
	
	/** 开户是否支持	O	否	"Y"  支持"N"  不支持  	*/
	public String IsSupportOpenAccount;
}
