/*
 * StatusBean list response: total, PanBeanNew list, PanNavBean nav_list.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PanBeanNew;

import java.util.List;

public class PanListResultBean extends StatusBean
{
	public int total;
	public List<PanBeanNew> list;
	public List<PanNavBean> nav_list;
}
