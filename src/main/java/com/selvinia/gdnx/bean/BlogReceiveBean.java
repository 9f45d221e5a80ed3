/*
 * Serializable status reply with a BlogBean list and total; serialVersionUID is excluded from
 * LitePal column mapping.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BlogBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;

public class BlogReceiveBean extends StatusBean implements Serializable {

	/* 内容 */
	public List<BlogBean> list;
	public int total;

	@Column(ignore = true)
	private static final long serialVersionUID = 1L;

}
