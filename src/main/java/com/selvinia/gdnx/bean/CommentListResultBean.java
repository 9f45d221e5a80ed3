/*
 * Page of CommentBean entries with a status and a total count.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class CommentListResultBean {
	public int status;
	public int total;
	public List<CommentBean> list;
}
