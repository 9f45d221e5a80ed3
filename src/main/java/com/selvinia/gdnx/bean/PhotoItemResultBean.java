/*
 * StatusBean response wrapping a single PhotoBean item.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PhotoBean;

public class PhotoItemResultBean extends StatusBean{
	public PhotoBean item;
}
