/*
 * Handles the server reply to sending an announcement from the editor. Status 1 shows a success
 * toast and closes the editor. Any other status re-enables the submit button and shows the server
 * message, or a generic failure toast when the message is empty. Timeout and network failure both
 * re-enable the button, dismiss the popup and show a toast, and the timeout path also posts
 * message 100007 to the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class WriteAnnounceSendHandler extends QGHttpHandler<NotifRecBean> {

	final WriteAnnounceActivityNew activity;

	WriteAnnounceSendHandler(WriteAnnounceActivityNew activity,Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(NotifRecBean data) {
		PopupHelper.getInstance().runDelayed(200);
		// A null reply gets only the delayed popup call above, with no toast and no button change.
		if (data != null) {
			int status = data.getStatus();
			if (status == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), "发送通知成功");
				activity.finish();
			} else if (!StringUtil.isEmpty(data.message)) {
				activity.right_mark.setEnabled(true);
				ToastUtil.showToast(activity.getApplicationContext(), data.message);
			} else {
				activity.right_mark.setEnabled(true);
				ToastUtil.showToast(activity.getApplicationContext(), "发送通知失败");
			}
		}
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.right_mark.setEnabled(true);
		activity.handler.sendEmptyMessage(100007);
		PopupHelper.getInstance().dismissPopup();
		ToastUtil.showToast(activity.getApplicationContext(),"网络连接超时，请重试");
	}

	/**
	 * Failure re-enables the button and dismisses the popup, like the timeout path.
	 */
	@Override
	public void onNetWorkFailure() {
		activity.right_mark.setEnabled(true);
		PopupHelper.getInstance().dismissPopup();
		ToastUtil.showToast(activity.getApplicationContext(),"网络连接失败，请检查您的网络设置");
	}

}
