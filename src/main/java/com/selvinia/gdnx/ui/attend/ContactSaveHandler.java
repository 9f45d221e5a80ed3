/*
 * Handles the server's reply to saving attendance settings from SetAttendContactActivity. Every
 * path except status 1 re-enables right_mark so saving can be retried. The toast shows the
 * server's msg when one is present and fixed text otherwise, and a null body counts as a failure.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * Result of saving the attendance settings (also when contacts are left out). Status 1 closes the screen; anything else re-enables the submit button.
 */
class ContactSaveHandler extends QGHttpHandler<StatusBean> {
	final SetAttendContactActivity activity;

	ContactSaveHandler(SetAttendContactActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(StatusBean data) {
		if (data != null && data.status == 1) {
			// Uses the application context because the activity finishes on the next line.
			ToastUtil.show(activity.getApplicationContext(), "保存成功");
			activity.finish();
		} else {
			activity.right_mark.setEnabled(true);
			ToastUtil.show(activity.getApplicationContext(), data != null && data.msg != null ? data.msg : "保存失败,请重试");
		}
	}

	@Override
	public void onNetWorkFailure() {
		activity.right_mark.setEnabled(true);
		ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.right_mark.setEnabled(true);
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
