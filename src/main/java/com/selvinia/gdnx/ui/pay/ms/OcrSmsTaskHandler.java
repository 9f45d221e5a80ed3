/*
 * Handles the SMS code request for MsBankCardOcrCheckActivity. On DS00000 it stores the returned
 * MessageTaskId on bankBean and posts nothing. Errors post message 100014 to baseHandler with a
 * fixed 511 text, the server message, or a generic send-failure text. Network errors are shown as
 * toasts, and no callback touches the dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class OcrSmsTaskHandler extends QGHttpHandler<MsBankResult> {
	final MsBankCardOcrCheckActivity activity;

	OcrSmsTaskHandler(MsBankCardOcrCheckActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MsBankResult data) {
		if (data != null && data.code.equals("DS00000")) {
			// This overwrites any earlier id, so the activity holds only the most recent request's
			// task id.
			activity.bankBean.MessageTaskId = data.MessageTaskId;
		} else if (data != null && data.code.equals("511")) {
			activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
		} else if (data != null && !StringUtil.isEmpty(data.message)) {
			activity.baseHandler.obtainMessage(100014, data.message).sendToTarget();
		} else {
			activity.baseHandler.obtainMessage(100014, "发送短信验证码失败").sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
