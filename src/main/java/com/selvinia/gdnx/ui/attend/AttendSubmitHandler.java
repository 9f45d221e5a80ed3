/*
 * Handles the server's reply to an attendance submission from SetAttendContactActivity. records
 * serves only to count people in the success toast, and null counts as 0. Each failure path
 * re-enables right_mark so the user can submit again, and shows the server's msg or a fixed
 * message.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;

import com.selvinia.gdnx.bean.AttendData;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.List;

/**
 * Result of the attendance roll call. Status 1 reports how many were sent and closes the screen; anything else
 * re-enables the submit button.
 */
class AttendSubmitHandler extends QGHttpHandler<StatusBean> {
	final SetAttendContactActivity activity;
	final List<AttendData> records;

	AttendSubmitHandler(SetAttendContactActivity activity, Context context, List<AttendData> records) {
		super(context);
		this.activity = activity;
		this.records = records;
	}

	@Override
	public void onGetDataSuccess(StatusBean data) {
		// A null body is handled like a failure status.
		if (data != null && data.status == 1) {
			// Uses the application context because the activity is finished right after.
			ToastUtil.show(activity.getApplicationContext(), "提交成功,共" + (records == null ? 0 : records.size()) + "人");
			activity.finish();
		} else {
			activity.right_mark.setEnabled(true);
			ToastUtil.show(activity.getApplicationContext(), data != null && data.msg != null ? data.msg : "提交失败,请重试");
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
