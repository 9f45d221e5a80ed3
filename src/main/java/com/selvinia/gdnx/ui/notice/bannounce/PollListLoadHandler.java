/*
 * Loads poll results for the poll list screen. It always starts member sync afterwards, whether
 * the request succeeded, timed out or failed. On success with a non-empty list, it replaces
 * pollDetails and indexes each entry by ccid in selectedPolls. Timeouts and failures show a toast
 * before syncing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.PollListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class PollListLoadHandler extends QGHttpHandler<PollListResultBean> {
	
	final AnnouncePollListActivity activity;
	
	PollListLoadHandler(AnnouncePollListActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PollListResultBean data) {
		if(data != null){
			if(data.list != null && data.list.size() > 0){
				activity.pollDetails = data.list;
				for(PollIDetailBean msg : activity.pollDetails){
					// A repeated ccid keeps the later entry in the map.
					activity.selectedPolls.put(msg.ccid, msg);
				}
			}
		}
		activity.startMemberSync();
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
		
		activity.startMemberSync();
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
		
		activity.startMemberSync();
	}
	
}
