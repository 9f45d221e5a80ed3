/*
 * Response with a status, error number, error message and a list of CardBean entries.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CardBean;

import java.util.List;

public class CardListBean {

	public List<CardBean> cards;
	public int status;
	public int errno;
	public String errmsg;
}
