/*
 * Handles the status reply after sending the held MessageInfo, showing toasts in the second
 * context passed in, while the first goes to the base handler. Status 1 marks the message sent.
 * Status -1 deletes the message's group and posts 10007 to XwgService. Any other status posts
 * 10001 with the status and marks the message failed. Network failure and timeout both show a
 * toast and mark it failed.
 */
package com.selvinia.gdnx.util.chatdb;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

final class SendMessageHandler extends QGHttpHandler<StatusBean> {
	final Context context;
	final   MessageInfo message;
	/**
	 * The first context and the dialog flag go to QGHttpHandler; the second context is kept for
	 * toasts.
	 */
	SendMessageHandler(Context context, boolean isdialog,
			Context context2, MessageInfo message) {
		super(context, isdialog);
		this.context = context2;
		this.message = message;
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(context, R.string.str_network_failed);
		ChatListSubject.getInstance().markMessageFailed(message);
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(context,"网络连接超时，请重试");
		ChatListSubject.getInstance().markMessageFailed(message);
	}

	@Override
	public void onGetDataSuccess(StatusBean bean) {
		if (bean != null) {
			 if(!TextUtils.isEmpty(bean.message))
	        	AppLog.logWarn(bean.message);
			switch (bean.status) {
			case 1:
				ToastUtil.showToast(context,"发送成功");
				ChatListSubject.getInstance().markMessageSent(message);
				break;
			// This case marks the message neither sent nor failed.
			case -1:
				if(!StringUtil.isEmpty(message.getGid())){
					ChatListSubject.getInstance().deleteGroup(message.getGid());
					 XwgService.getInstance().handler.sendEmptyMessage(10007);
				}
				break;
			default:
				Message msg = new Message();
				msg.what = 10001;
				// The status travels in obj so the service handler can tell which code came back.
				msg.obj = bean.status;
				XwgService.getInstance().handler.sendMessage(msg);
				ChatListSubject.getInstance().markMessageFailed(message);
				break;
			}
		}
	}
	
}
