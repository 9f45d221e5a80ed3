/*
 * Routes messages to the group selection activity. Code 10000 shows groups, 10012 fetches group
 * info and 100001 loads groups; any other code is ignored.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SelectGroupChatHandler extends WeakRefHandler {

	final SelectGroupChatActivity activity;

	SelectGroupChatHandler(SelectGroupChatActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:// 显示群数据
			activity.showGroups();
			break;
		case 10012:// 获取群信息
			activity.getGroupData();
			break;
		case 100001:
			activity.loadGroups();
			break;
		}

	}

}
