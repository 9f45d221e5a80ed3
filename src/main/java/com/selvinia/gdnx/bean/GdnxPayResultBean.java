package com.selvinia.gdnx.bean;

/**
 * Same fields as GdnsBankResultBean, but based on CodeBean, not StatusBean.
 */
public class GdnxPayResultBean extends CodeBean {
	public  String userId;
	public  String appId;
	public  String signContent;
	public  String content;
}
