/*
 * Handles the poll-list response for a poll-type announcement. It stores each poll entry in the
 * fragment's poll map, keyed by ccid, and then starts the contact query. A network failure or
 * timeout instead posts message 1000 with the fragment's load-fail text to the fragment's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.PollListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

/**
 * 调查类公告：获取调查列表后开始查询联系人
 */
class PollListHandler extends QGHttpHandler<PollListResultBean> {

	final BannouceNewReceiptFragment fragment;

	PollListHandler(BannouceNewReceiptFragment fragment, Context context, boolean isdialog) {
		super(context, isdialog);
		this.fragment = fragment;
	}

	@Override
	public void onNetWorkTimeOut() {
		Message.obtain(fragment.handler, 1000, fragment.loadFailMsg).sendToTarget();
	}

	@Override
	public void onNetWorkFailure() {
		Message.obtain(fragment.handler, 1000, fragment.loadFailMsg).sendToTarget();
	}

	@Override
	public void onGetDataSuccess(PollListResultBean data) {
		if (data != null) {
			if (data.list != null && data.list.size() > 0) {

				for (PollIDetailBean each : data.list) {
					fragment.pollMap.put(each.ccid, each);
				}

				AppLog.logWarn("调查类公告之获取联系人,getPollList  listMapPoll:" + fragment.pollMap.size());
			}
		}

		// This runs even when the data or its list is null or empty, so any successful response
		// still leads on to the contact query.
		fragment.startQueryContacts();
	}
}
