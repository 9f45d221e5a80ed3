package com.selvinia.gdnx.bean;

/**
 * Bank signing reply: userId, appId and signContent, plus the returned content.
 */
public class GdnsBankResultBean extends StatusBean {
		public String userId;
		public String appId;
		public String signContent;
		public String content; //返回的内容

}
