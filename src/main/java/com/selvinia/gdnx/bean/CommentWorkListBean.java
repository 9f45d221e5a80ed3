/*
 * Page of CommentWorkBean entries with a status and a total count.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class CommentWorkListBean {
	public int status;
	public int total;
	public List<CommentWorkBean> comments;
}
