package com.selvinia.gdnx.bean;

/**
 * Pay result: code and msg from CodeBean, with the details in res.
 */
public class GdnxPayResResultBean extends CodeBean {
	public GdnxPayResBean res;
}
