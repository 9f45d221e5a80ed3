/*
 * Page of CompainWork entries in workList plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompainWork;

import java.util.List;

public class CompainWorkList extends StatusBean {
	public int total;
	public List<CompainWork> workList;
}
