/*
 * Wraps one LiveBean item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.LiveBean;

public class LiveResultBean extends StatusBean
{
	public LiveBean item;
}
