/*
 * Page of CompaignMediaBean entries plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompaignMediaBean;

import java.util.List;

public class CompaignMediaBeanListResult extends StatusBean {

	public int total;
	public List<CompaignMediaBean> list;
}
