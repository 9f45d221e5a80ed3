/*
 * Live status data: bps, client IP, a long start time and nested fbs counters.
 */
package com.selvinia.gdnx.bean;

public class LiveStatusInfoBean {
	public int bps;
	public String clientIP;
	public long startAt;
	
	/**
	 * This is an inner (non-static) class, so new FbsBean needs an enclosing LiveStatusInfoBean.
	 */
	class FbsBean
	{
		public int data;
		public int video;
		public int audio;
	}
	
	public FbsBean fbs;
}
