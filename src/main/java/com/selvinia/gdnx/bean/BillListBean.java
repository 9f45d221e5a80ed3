/*
 * Response with a code, message, total and a list of BillBankBean entries.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BillBankBean;

import java.util.List;

public class BillListBean  {
	
	public int code;
	public String msg;
	public List<BillBankBean> list;
	public int total;
}
