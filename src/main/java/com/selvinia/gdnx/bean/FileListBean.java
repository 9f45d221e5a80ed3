package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.FileBean;

import java.util.List;

/**
 * File list reply; status is a plain field here, not from StatusBean.
 */
public class FileListBean {

	public int status;
	public int total;
	public List<FileBean> list;
}
