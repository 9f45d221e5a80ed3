package com.selvinia.gdnx.bean;

import java.util.List;

/** 
 * 
 * <p> Title: MEOccupationListResult.java</p>
 * <p> Description: 职业信息返回
 */
public class MEOccupationListResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;
	
	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水	E	否	返回给渠道当时的渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 包含职业列表	E	否	Json Node更多包含职业信息</STRONG>	*/
	public List<MEOccupationResult> List;
}
