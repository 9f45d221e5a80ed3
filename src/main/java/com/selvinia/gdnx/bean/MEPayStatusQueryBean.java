package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 缴费交易状态查询
 */
public class MEPayStatusQueryBean{
	/** 商户号	E	是    */
	public String SttlNo;
	
	/** 渠道上送交易流水	E	是	需要查询的原交易流水	*/
	public String OrgChannelJnlNo;

}
