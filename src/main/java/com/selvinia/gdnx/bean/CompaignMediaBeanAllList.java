/*
 * Groups one person's CompaignMediaBean list with their identity fields and four int counters:
 * total, access, collected and receipted. All of it sits in public fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompaignMediaBean;

import java.util.List;

public class CompaignMediaBeanAllList {
	public String _id;
	public String orgname;
	public String realname;
	public String faceimg;
	public String ccid;
	public int total;
	public int access;
	public int collected;
	public int receipted;
	public List<CompaignMediaBean> list;
}
