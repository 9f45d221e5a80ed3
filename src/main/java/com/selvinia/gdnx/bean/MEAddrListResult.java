/*
 * Code, message and serial number, with a list of MEAddrResult entries.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

//省市县地址查询接口返回字段
public class MEAddrListResult {
	public String code;
	public String message;
	public String ChannelJnlNo;
	/**
	 * The field name List is legal because Java keeps field and type names apart.
	 */
	public List<MEAddrResult> List;
}
