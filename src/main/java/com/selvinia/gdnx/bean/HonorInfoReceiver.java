/*
 * Serializable wrapper for one HonorInfo item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import java.io.Serializable;

public class HonorInfoReceiver extends StatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public HonorInfo item;
	
}
