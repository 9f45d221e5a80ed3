/*
 * Pairs one CompaignBean item with the fields inherited from StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompaignBean;

public class ComaignItemBean extends StatusBean {
	public CompaignBean item;
}
