package com.selvinia.gdnx.bean;

import java.util.List;

/**
 * Holds group ids only, as strings, with num as the reported count.
 */
public class GroupListBean {
	
	public int status;
	public int num;	//数量

	public List<String> gid;

}
