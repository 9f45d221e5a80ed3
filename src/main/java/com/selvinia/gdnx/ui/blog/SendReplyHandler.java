/*
 * Handles the StatusBean reply after text is sent from BlogDetail.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendReplyHandler extends QGHttpHandler<StatusBean> {

	final BlogDetail detail;

	SendReplyHandler(BlogDetail detail, Context ctx, boolean isDialog) {
		super(ctx, isDialog);
		this.detail = detail;
	}

	@Override
	public void onGetDataSuccess(StatusBean sb) {
		if (sb != null) {
			// On success, the input is cleared, the reply target is reset and the comments are
			// reloaded. Any other status shows the server's message, and a null reply shows a
			// send-failed toast.
			if (sb.status == 1) {
				ToastUtil.showToast(detail.getApplicationContext(), "发送成功");
				detail.inputEditText.setText("");
				detail.resetReplyTarget();
				detail.loadComments();
			} else {
				ToastUtil.showToast(detail.getApplicationContext(), sb.message);
			}

		} else {
			ToastUtil.showToast(detail.getApplicationContext(), "发送失败");
		}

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

}
