/*
 * Status, a count and a list of Contactinfo records held in user.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.Contactinfo;

import java.util.List;

public class ContactDetalBean {
	public int status;
	public int num;	 	    //数量
	public List<Contactinfo> user;
}
