package com.selvinia.gdnx.bean;

import java.util.List;

/** 
 * 
 * <p> Title: MEEAcnoTrsJnlQueryListResult.java</p>
 * <p> Description: E+交易查询返回
 */
public class MEEAcnoTrsJnlQueryListResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;
	
	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水 1-20	E	否	返回给渠道当时的渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 总笔数	E	是	1-9999	*/
	public int TotalCount;
	
	/** 包含交易序列表	E	否	Json Node更多包含交易序列信息 </STRONG>	*/
	public List<MEEAcnoTrsJnlQueryResult> List;
}
