/*
 * Turns a page of bannounce results into saved records and a message for MyCollectListActivity's
 * mHandler. Each item takes its bannounce id from _id and is saved through DbUtil. The items are
 * then collected into a list and posted as MSG_DATA_LOADED, with the activity's totalCount taken
 * from the page. A null or empty result on page 1 clears the locally collected bannounces and
 * posts MSG_EMPTY. Network failure and timeout post MSG_FAILURE and MSG_TIMEOUT.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 校园公告的handler
 */

class BannounceListHandler extends QGHttpHandler<BannounceListResultBean> {	
	
	final MyCollectListActivity activity;

	BannounceListHandler(MyCollectListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Each item takes its bannounce id from _id and is saved before the page is sent as
	 * MSG_DATA_LOADED.
	 * totalCount changes only on non-empty pages.
	 */
	@Override
	public void onGetDataSuccess(BannounceListResultBean t) {
		if (t != null) {
			List<BannounceBean> data = t.list;
			// An empty or null list on any page after the first posts no message at all.
			if (data != null && data.size() > 0) {
				activity.totalCount = t.total;
				List<Object> items = new ArrayList<Object>();
				for (BannounceBean news : t.list) {
					news.setBannounce_id(news._id);
					DbUtil.saveBannounce(news, false);
					items.add(news);
				}
				Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, items).sendToTarget();
			} else {
				// first page is empty: clear the locally stored collection
				if (activity.pageIndex == 1) {
					DbUtil.clearBannounceCollected();
					Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
				}
			}
		} else {
			// A null result is treated like an empty first page.
			if (activity.pageIndex == 1) {
				DbUtil.clearBannounceCollected();
				Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
		Message.obtain(activity.mHandler, MyCollectListActivity.MSG_FAILURE).sendToTarget();
	}
	
	@Override
	public void onNetWorkTimeOut() {
		Message.obtain(activity.mHandler, MyCollectListActivity.MSG_TIMEOUT).sendToTarget();
	}
}
