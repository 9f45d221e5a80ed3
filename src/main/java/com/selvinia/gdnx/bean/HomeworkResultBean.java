/*
 * Wraps one HomeWorkBean item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;

public class HomeworkResultBean extends StatusBean {
	public HomeWorkBean item;
}
