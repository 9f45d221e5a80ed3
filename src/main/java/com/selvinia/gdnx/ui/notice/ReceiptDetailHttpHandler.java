/*
 * Callbacks for the receipt request. A network failure or timeout shows a toast. Success with
 * status 1 puts the server's user list into activity.receipts and sends message 0 to the
 * activity's handler for sorting and display. Any other status is ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ReceiptDetailHttpHandler extends QGHttpHandler<NotifRecDetailRecBean> {
	
	final NotificationReceiptDetail activity;

	ReceiptDetailHttpHandler(NotificationReceiptDetail activity, Context context, boolean isdialog) {
		super(context,isdialog);
		this.activity = activity;
	}
	
	@Override
	public void onNetWorkFailure() {
		ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onGetDataSuccess(NotifRecDetailRecBean data) {
		if(data.status == 1){
			activity.receipts = data.getUser();
			activity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
