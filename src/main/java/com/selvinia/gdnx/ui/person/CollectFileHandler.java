package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.FileListBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class CollectFileHandler extends QGHttpHandler<FileListBean> {
	final MyCollectListActivity activity;

	CollectFileHandler(MyCollectListActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	/**
	 * For a non-empty page, each file gets file_id from _id and is saved locally, and the list
	 * goes to mHandler as MSG_DATA_LOADED with totalCount updated. For a null or empty result on
	 * page 1, the local collected files are cleared and MSG_EMPTY is sent. On later pages nothing
	 * is sent.
	 */
	@Override
	public void onGetDataSuccess(FileListBean t) {

		if (t != null) {

			List<FileBean> files = t.list;
			if (files != null && files.size() > 0) {
				activity.totalCount = t.total;

				List listData = new ArrayList();
				for (FileBean result : t.list) {
					result.setFile_id(result._id);
					DatabaseUtil.saveOrUpdateFile(result);
					listData.add(result);
				}
				Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData).sendToTarget();
				return;
			}
		}

		if (activity.pageIndex == 1) {
			DatabaseUtil.clearFileCollected();

			Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
		}
	}

	@Override
	public void onNetWorkFailure() {

		// Network failure is sent as MSG_FAILURE, and a timeout below as MSG_TIMEOUT.
		Message.obtain(activity.mHandler, MyCollectListActivity.MSG_FAILURE).sendToTarget();
	}

	@Override
	public void onNetWorkTimeOut() {

		Message.obtain(activity.mHandler, MyCollectListActivity.MSG_TIMEOUT).sendToTarget();
	}

}
