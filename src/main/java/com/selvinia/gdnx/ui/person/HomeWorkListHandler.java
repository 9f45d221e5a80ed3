/*
 * Turns a page of homework results into saved records and a message for MyCollectListActivity's
 * mHandler. Each item takes its hid from _id and is saved through DbUtil. The items are then
 * collected into a list and posted as MSG_DATA_LOADED, with the activity's totalCount taken from
 * the page. A null or empty result on page 1 clears the locally collected homework and posts
 * MSG_EMPTY. Network failure and timeout post MSG_FAILURE and MSG_TIMEOUT.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 作业列表的handler
 */

class HomeWorkListHandler extends QGHttpHandler<HomeWorkListReceiveBean> {

	final MyCollectListActivity activity;

	HomeWorkListHandler(MyCollectListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Each item takes its hid from _id and is saved before the page is sent as MSG_DATA_LOADED.
	 * totalCount changes only on non-empty pages.
	 */
	@Override
	public void onGetDataSuccess(HomeWorkListReceiveBean t) {
		if (t != null) {
			List<HomeWorkBean> data = t.list;
			// An empty or null list on any page after the first posts no message at all.
			if (data != null && data.size() > 0) {
				activity.totalCount = t.total;
				List<Object> items = new ArrayList<Object>();
				for (HomeWorkBean homeWork : t.list) {
					homeWork.setHid(homeWork._id);
					DbUtil.saveHomeWork(homeWork, false);
					items.add(homeWork);
				}

				Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, items).sendToTarget();
			} else {
				// first page is empty: clear the locally stored collection
				if (activity.pageIndex == 1) {
					DbUtil.clearHomeWorkCollected();
					Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
				}
			}
		} else {
			// A null result is treated like an empty first page.
			if (activity.pageIndex == 1) {
				DbUtil.clearHomeWorkCollected();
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
