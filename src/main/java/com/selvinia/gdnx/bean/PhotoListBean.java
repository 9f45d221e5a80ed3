/*
 * Status, total and two PhotoBean lists, photo and list, without accessors.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PhotoBean;

import java.util.List;

public class PhotoListBean
{
	public int status;
	public int total;
	//是否首页
	public List<PhotoBean> photo;
	//是否下一页
	public List<PhotoBean> list;
	
}
