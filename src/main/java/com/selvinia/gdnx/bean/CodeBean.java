/*
 * Base result holding a numeric code and a message string, both public.
 */
package com.selvinia.gdnx.bean;

public class CodeBean {
	public int code;
	public String msg;
}
