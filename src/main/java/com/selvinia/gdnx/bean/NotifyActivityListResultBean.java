/*
 * StatusBean list response: a total plus NotifyActivityBean entries from the sql package.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.NotifyActivityBean;

import java.util.List;

public class NotifyActivityListResultBean extends StatusBean{
	public int total;
	public List<NotifyActivityBean> list;
}
