/*
 * One work comment with its nested replies in child. It keeps a string created_at and a numeric
 * creat_at side by side. can_delete and can_reply are int flags, not booleans.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class CommentWorkBean {
	public String _id;
	public int can_delete;
	public int can_reply;
	public String realname;
	public String faceimg;
	public String content;
	public String created_at;
	public long creat_at;
	public String ccid;
	public String work_ccid;
	public List<CommentWorkChildBean> child;
}
