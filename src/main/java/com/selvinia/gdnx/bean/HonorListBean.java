/*
 * Page of HonorInfo entries with a status and a total count.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import java.util.List;

public class HonorListBean {
	public int status;
	public int total;
	public List<HonorInfo> list;

}
