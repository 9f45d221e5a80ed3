/*
 * Applies list result messages, using the MSG_* codes of MyCollectListActivity, to the activity's
 * views. Every message first clears pageLoading. Loaded pages and offline data are appended to the
 * activity's shared items list under writeLock and handed to the adapter. Timeout, failure and
 * empty results show text in resultTv only when nothing has been loaded yet.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 收藏列表的handler
 */

class MyCollectListHandler extends WeakRefHandler {

	/**
	 * Message codes (MyCollectListActivity): MSG_DATA_LOADED appends a page, MSG_TIMEOUT is a
	 * timeout, MSG_FAILURE a failure, MSG_EMPTY an empty result, MSG_REFRESH appends offline data.
	 */
	final MyCollectListActivity activity;

	MyCollectListHandler(MyCollectListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Cleared for every message, unknown codes included.
		activity.pageLoading = false;
		switch (msg.what) {
		case MyCollectListActivity.MSG_DATA_LOADED:
			List data = (List) msg.obj;
			if (data != null && data.size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.resultTv.setVisibility(View.GONE);

				// items is changed and passed to the adapter while writeLock is held, and the
				// finally block releases the lock even if the adapter throws.
				activity.writeLock.lock();
				try {
				if (data != null && data.size() > 0) {
					// items is created on the first non-empty page, and later pages are appended
					// after it in the order their messages arrive.
					if (activity.items == null) {
						activity.items = new ArrayList<>();
					}
					activity.items.addAll(data);
				}
				if (activity.items != null && activity.items.size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.resultTv.setVisibility(View.GONE);
					// setItems receives the activity's own list object each time.
					activity.adapter.setItems(activity.items);
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.resultTv.setVisibility(View.VISIBLE);
					activity.resultTv.setText("暂无数据");
				}
				} finally {
					activity.writeLock.unlock();
				}
			}
			break;

		case MyCollectListActivity.MSG_TIMEOUT:
			// network timeout
			if (activity.pageIndex == 1) {
				// On the first page a timeout falls back to startBackgroundTask. On later pages
				// the error text appears only if no items have been loaded, so an already filled
				// list stays visible.
				activity.startBackgroundTask();
			} else if (activity.pageIndex > 1) {
				if (activity.items == null || activity.items.size() == 0) {
					activity.listView.setVisibility(View.GONE);
					activity.resultTv.setVisibility(View.VISIBLE);
					activity.resultTv.setText("网络连接超时，请重试");
					activity.resultTv.setEnabled(true);
				}
			}
			break;

		case MyCollectListActivity.MSG_FAILURE:
			// network failure
			if (activity.pageIndex == 1) {
				// Same rule as a timeout, with the failure text instead.
				activity.startBackgroundTask();
			} else if (activity.pageIndex > 1) {
				if (activity.items == null || activity.items.size() == 0) {
					activity.listView.setVisibility(View.GONE);
					activity.resultTv.setVisibility(View.VISIBLE);
					activity.resultTv.setText("网络连接失败，请检查您的网络设置");
					activity.resultTv.setEnabled(true);
				}
			}
			break;

		case MyCollectListActivity.MSG_EMPTY:
			// empty result
			if (activity.items == null || activity.items.size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.resultTv.setVisibility(View.VISIBLE);
				activity.resultTv.setText("暂无数据");
				activity.resultTv.setEnabled(true);
			}
			break;
		// Offline data is appended like a loaded page, but unlike MSG_DATA_LOADED an empty or null
		// list still updates the views and shows the no-data text when items is empty.
		case MyCollectListActivity.MSG_REFRESH:
			activity.writeLock.lock();
			try {
				List offlinedata = (List) msg.obj;
				if (offlinedata != null && offlinedata.size() > 0) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.resultTv.setVisibility(View.GONE);
					if (activity.items == null) {
						activity.items = new ArrayList<>();
					}
					activity.items.addAll(offlinedata);
				}
				if ((activity.items != null && activity.items.size() > 0)) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.resultTv.setVisibility(View.GONE);

					activity.adapter.setItems(activity.items);
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.resultTv.setVisibility(View.VISIBLE);
					activity.resultTv.setText("暂无数据");
				}
			} finally {
				activity.writeLock.unlock();
			}
			break;
		default:
			break;
		}
	}
}
