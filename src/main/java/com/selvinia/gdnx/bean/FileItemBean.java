package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.FileBean;

/**
 * Status plus one FileBean under the key item.
 */
public class FileItemBean extends StatusBean {
	public FileBean item;
}
