/*
 * Serializable page of HomeWorkBean entries with a status and a total count.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;

import java.io.Serializable;
import java.util.List;

public class HomeWorkListReceiveBean implements Serializable {
	public int status;
	public int total;
	public List<HomeWorkBean> list;
}
