/*
 * Wraps one CompainWork in detail, with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompainWork;

public class CompainWorkDetailResult extends StatusBean {
	public CompainWork detail;
}
