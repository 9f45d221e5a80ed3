/*
 * Handles the reply to a request about the MessageInfo held from construction: status 1 marks it
 * sent, and every other outcome marks it failed. Codes are also posted to XwgService's handler:
 * 10005 on timeout, 10000 on network failure, and 10007 when a -1 reply deletes the message's
 * group.
 */
package com.selvinia.gdnx.util.chatdb;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.string.StringUtil;

final class MessageInfoHandler extends QGHttpHandler<MessageInfo> {
	final   MessageInfo message;

	MessageInfoHandler(Context context, boolean isdialog, MessageInfo message) {
		super(context, isdialog);
		this.message = message;
	}

	@Override
	public void onNetWorkTimeOut() {
		XwgService.getInstance().handler.sendEmptyMessage(10005);
		ChatListSubject.getInstance().markMessageFailed(message);
	}

	@Override
	public void onGetDataSuccess(MessageInfo bean) {
		if (bean != null) {
			switch (bean.getStatus()) {
			case 1:
				ChatListSubject.getInstance().markMessageSent(message);
				break;
			// There is no break, so this case falls through to default and markMessageFailed runs
			// a second time; the group is deleted first only when the message has a gid.
			case -1:
				if(!StringUtil.isEmpty(message.getGid())){
					ChatListSubject.getInstance().deleteGroup(message.getGid());
					 XwgService.getInstance().handler.sendEmptyMessage(10007);
				}
				ChatListSubject.getInstance().markMessageFailed(message);
			default:
				ChatListSubject.getInstance().markMessageFailed(message);
				break;
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		// Only this callback catches exceptions, so a failure reaching the service handler is
		// printed rather than thrown.
		try {
			XwgService.getInstance().handler.sendEmptyMessage(10000);
			ChatListSubject.getInstance().markMessageFailed(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
}
