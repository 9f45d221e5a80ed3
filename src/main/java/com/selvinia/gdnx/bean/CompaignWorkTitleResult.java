/*
 * Wraps a single CompaignWorkTitle item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

public class CompaignWorkTitleResult extends StatusBean {
	public CompaignWorkTitle item;
}
