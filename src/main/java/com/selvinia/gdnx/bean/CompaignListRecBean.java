/*
 * Page of CompaignBean entries plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompaignBean;

import java.util.List;

public class CompaignListRecBean extends StatusBean {
	public int total;
	public List<CompaignBean> list;
}
