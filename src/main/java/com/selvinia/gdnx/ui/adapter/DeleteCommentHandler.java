/*
 * Handles the response to a request to delete a CommentChildBean. Timeouts and network failures
 * show a toast through the owning adapter's context, and success asks that adapter to remove the
 * comment.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentChildBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class DeleteCommentHandler extends QGHttpHandler<StatusBean> {
	final CommentReplyAdapter owner;
	private final CommentChildBean comment;

	DeleteCommentHandler(CommentReplyAdapter adapter, Context context, CommentChildBean bean) {
		super(context);
		owner = adapter;
		comment = bean;
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(owner.context, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(owner.context, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean bean) {
		// Only status 1 removes the comment; a null body or any other status leaves the list as it
		// is and shows no message.
		if (bean != null && bean.status == 1)
			owner.removeComment(comment);
	}
}
