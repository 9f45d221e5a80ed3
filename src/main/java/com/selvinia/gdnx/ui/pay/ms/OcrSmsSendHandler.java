/*
 * Handles an SMS code request from MsBankCardOcrCheckActivity. A DS00000 reply is accepted without
 * further action and, unlike in OcrSmsTaskHandler, no MessageTaskId is recorded. Failures post
 * message 100014 with the fixed 511 text, the server's message, or a generic send-failure text.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class OcrSmsSendHandler extends QGHttpHandler<MsBankResult> {
	final MsBankCardOcrCheckActivity activity;

	OcrSmsSendHandler(MsBankCardOcrCheckActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MsBankResult data) {
		if (data != null && data.code.equals("DS00000")) {
			// nothing to do on success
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
		// Only the network callbacks dismiss the dialog; onGetDataSuccess leaves it as it is.
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.dialog.dismiss();
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
