/*
 * Receives one page of collected photos from an HTTP request and turns it into messages on the
 * activity's mHandler. A page with rows stores each photo locally and posts them as
 * MSG_DATA_LOADED. A null or empty first page clears the locally collected photos and posts
 * MSG_EMPTY. Network failure and timeout post MSG_FAILURE and MSG_TIMEOUT.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.PhotoListBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class CollectPhotoHandler extends QGHttpHandler<PhotoListBean> {
	final MyCollectListActivity activity;

	CollectPhotoHandler(MyCollectListActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PhotoListBean t) {

		if (t != null) {

			List<PhotoBean> photos = t.list;
			if (photos != null && photos.size() > 0) {
				// totalCount changes only when the page has rows, so an empty later page leaves
				// the earlier total in place.
				activity.totalCount = t.total;

				List listData = new ArrayList();
				for (PhotoBean result : t.list) {
					// photo_id takes the server's _id before the save, so the stored row carries
					// that id.
					result.setPhoto_id(result._id);
					DatabaseUtil.saveOrUpdatePhoto(result);
					listData.add(result);
				}
				Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData).sendToTarget();
				return;
			}
		}

		// A null or empty page after the first sends no message, so the pages already shown stay
		// untouched.
		if (activity.pageIndex == 1) {
			DatabaseUtil.clearPhotoCollected();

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
