/*
 * StatusBean response wrapping a single PanBeanNew item.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PanBeanNew;

public class PanItemBean extends StatusBean
{
	public PanBeanNew item;
}
