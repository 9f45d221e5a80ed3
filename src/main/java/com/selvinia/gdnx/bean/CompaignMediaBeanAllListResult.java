/*
 * Page of CompaignMediaBeanAllList groups plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class CompaignMediaBeanAllListResult extends StatusBean {

	public int total;
	public List<CompaignMediaBeanAllList> list;
}
