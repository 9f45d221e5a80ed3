package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELEBankRouterQueryResult.java</p>
 * <p> Description: 路由查询返回包
 */
public class MELEBankRouterQueryResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;

	/** 返回描述	E	否    */
	public String message;

	/** 渠道自定义交易流水	E	否	返回给渠道当时的渠道交易流水	*/
	public String ChannelJnlNo;

	/** 银行总行	E	否	返回本行时，返回行字“本行”	*/
	public String BankName;
	
	/** 银行总行行号	E	否	    */
	public String BankCode;
	
	/** 省代码	E	否	    */
	public String ProvinceCode;
	
	/** 省名称	E	否	    */
	public String ProvinceName;
	
	/** 市代码	O	否	    */
	public String CityCode;
	
	/** 市名称	O	否	    */
	public String CityName;
	
	/** 支付通道	E	否    </STRONG>  */
	public String PayPath;
	
	/** 清算行名称	E	否  返回清算行名称    */
	public String PayeeClearBankName;
	
	/** 清算行行号	E	否  返回清算行行号，本行为本行行号    */
	public String PayeeClearBankId;
}
