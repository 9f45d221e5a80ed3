package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.Mygroup;

import java.util.List;

/**
 * Group detail reply; num is sent apart from group.size().
 */
public class GroupDetailBean {
	public int status;
	public int num;
	public List<Mygroup> group;
}
