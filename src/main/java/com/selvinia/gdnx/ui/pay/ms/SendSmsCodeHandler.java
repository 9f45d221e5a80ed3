/*
 * Handles the SMS code request from MsOpenAccountActivity. Every callback first dismisses the
 * dialog and re-enables refreshButton, so after any outcome the button can be pressed again. On
 * DS00000 it stores MessageTaskId on bankBean, shows a sent toast, and starts a countdown from 60.
 * Errors post text 100014 to baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class SendSmsCodeHandler extends QGHttpHandler<MsBankResult> {
	final MsOpenAccountActivity activity;

	SendSmsCodeHandler(MsOpenAccountActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MsBankResult data) {
		activity.dialog.dismiss();
		activity.refreshButton.setEnabled(true);
		if (data != null && data.code.equals("DS00000")) {
			activity.bankBean.MessageTaskId = data.MessageTaskId;
			ToastUtil.showToast(activity.getApplicationContext(), "短信已发送");
			// The starting value of 60 is set through updateCountdown before startTimer runs.
			activity.updateCountdown(60);
			activity.startTimer();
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
		activity.dialog.dismiss();
		activity.refreshButton.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.dialog.dismiss();
		activity.refreshButton.setEnabled(true);
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
