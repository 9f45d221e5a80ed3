/*
 * Handles the reply to deleting a folder. On removal, the activity's albumBean is handed to
 * MediaDataSubject without a toast. Other statuses show the server message, and a null reply or
 * network error shows a fixed toast.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.MediaDataSubject;
import com.selvinia.gdnx.util.ToastUtil;

class VideoFilesDeleteHandler extends QGHttpHandler<StatusBean> {

	final Video2ListActivity activity;

	VideoFilesDeleteHandler(Video2ListActivity activity, Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(StatusBean datas) {
		if (datas != null) {
			// status -2 is treated like success: the folder is removed locally too
			if (datas.status != 1){
				if (datas.status != -2){
					ToastUtil.showToast(activity.getApplicationContext(), datas.message);
					return;
				}
			}
			// The activity is not closed here; only MediaDataSubject is told of the removal.
			MediaDataSubject.getInstance().deleteVideoFiles(activity.albumBean);
			return;
		}
		ToastUtil.showToast(activity.getApplicationContext(), "删除失败，请重试");
	}
}
