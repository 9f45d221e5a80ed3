/*
 * Page of LiveBean entries with a status and a total count.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.LiveBean;

import java.util.List;

public class LiveListRecBean {
	public int status;
	public int total;
	public List<LiveBean> list;
}
