/*
 * Wraps one LiveStatusInfoBean item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

public class LiveStatusResultBean extends StatusBean {
	public LiveStatusInfoBean item;
}
