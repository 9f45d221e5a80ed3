/*
 * Handles the server's reply to a comment delete request. A timeout or failure shows a toast in
 * the adapter's context, and a status of 1 removes the stored comment from the adapter, which then
 * refreshes its rows.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CommentDeleteHandler extends QGHttpHandler<StatusBean> {
	final CommentListAdapter adapter;
	final CommentWorkBean comment;
	
	CommentDeleteHandler(CommentListAdapter adapter, Context ctx, CommentWorkBean comment) {
		super(ctx);
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(adapter.context, "网络连接超时，请重试");
	}
	
	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(adapter.context, "网络连接失败，请检查您的网络设置");
	}
	
	@Override
	public void onGetDataSuccess(StatusBean result) {
		// A null result or any other status leaves the list unchanged and shows nothing.
		if(result != null && result.status == 1) {
			//删除成功后从列表中移除
			adapter.removeComment(comment);
		}
	}
}
