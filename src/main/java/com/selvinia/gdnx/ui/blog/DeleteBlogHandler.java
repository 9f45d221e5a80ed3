/*
 * Handles a StatusBean reply for BlogDetail. Status 1 reloads the comments, any other status shows
 * a deletion-failed toast, and a null reply does nothing. Timeouts and network failures each show
 * their own toast.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class DeleteBlogHandler extends QGHttpHandler<StatusBean> {

	final BlogDetail detail;
	
	DeleteBlogHandler(BlogDetail detail, Context ctx) {
		super(ctx);
		this.detail = detail;
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(detail.getApplicationContext(), "网络连接超时，请重试");

	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(detail.getApplicationContext(),
				"网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean sb) {
		if (sb != null) {
			if (sb.status == 1) {
				detail.loadComments();
			} else {
				ToastUtil.showToast(detail.getApplicationContext(), "删除失败，请重试");
			}

		}
	}

}
