/*
 * HTTP callback for the receipt detail request. On status 1 it stores the returned list on the
 * screen and posts message 0, so the screen's handler sorts and shows it. Other statuses show the
 * server's message, and failures or timeouts show a toast.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ReceiptDetailCallback extends QGHttpHandler<NotifRecDetailRecBean> {
	final HomeWorkReceiptDetail detail;

	ReceiptDetailCallback(HomeWorkReceiptDetail detail, Context context, boolean showDialog) {
		super(context, showDialog);
		this.detail = detail;
	}

	public void onNetWorkFailure() {
		ToastUtil.show(this.detail.getApplicationContext(), this.detail.getResources().getString(
				R.string.str_network_failed));
	}

	public void onGetDataSuccess(NotifRecDetailRecBean dataBean) {
		// A null response body is ignored without any message.
		if (dataBean != null) {
			if (dataBean.status == 1) {
				this.detail.receipts = dataBean.list;
				// Sorting and the adapter update happen in the handler's handleMessage, not in
				// this callback.
				this.detail.handler.sendEmptyMessage(0);
			} else {
				ToastUtil.show(this.detail.getApplicationContext(), dataBean.message);
			}
		}
	}

	public void onNetWorkTimeOut() {
		ToastUtil.show(this.detail.getApplicationContext(), "网络连接超时，请重试");
	}
}
