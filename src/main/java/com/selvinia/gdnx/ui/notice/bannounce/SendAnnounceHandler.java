/*
 * Handles the send-announcement response. Status 1 shows a success toast and finishes the
 * activity. A failed status, a network failure or a timeout re-enables the activity's right_mark
 * button and shows a toast, so the user can send again.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/*
 * 发送公告网络请求回调处理
 */
class SendAnnounceHandler extends QGHttpHandler<NotifRecBean> {

	final BannounceVoiceActivity activity;

    SendAnnounceHandler(BannounceVoiceActivity activity, Context context, boolean isdialog)
    {
        super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkFailure() {
		activity.right_mark.setEnabled(true);
		ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(NotifRecBean data) {
		// A null response does nothing, so right_mark keeps whatever enabled state it already had.
		if (data != null) {
			if (data.getStatus() == 1) {
				ToastUtil.show(activity.getApplicationContext(), "发送通知成功");
				activity.finish();
			} else {
				activity.right_mark.setEnabled(true);
				ToastUtil.show(activity.getApplicationContext(), "发送通知失败  status" + data.status);
			}
		}
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.right_mark.setEnabled(true);
		ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
	}

}
