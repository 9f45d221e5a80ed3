/*
 * Reply record for CommentWorkBean.child. It has the same fields as its parent apart from the
 * child list, plus at_ccid, at_realname and at_faceimg.
 */
package com.selvinia.gdnx.bean;

public class CommentWorkChildBean {
	public String _id;
	public int can_delete;
	public int can_reply;
	public String realname;
	public String faceimg;
	public String content;
	public String created_at;
	public long creat_at;
	public String ccid;
	public String at_ccid;
	public String at_realname;
	public String at_faceimg;
}
