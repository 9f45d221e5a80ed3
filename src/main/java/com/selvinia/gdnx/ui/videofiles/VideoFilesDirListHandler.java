/*
 * Handles folder list pages for the picker through the raw response string. The string overload
 * clears loading and passes the body to handleListResponse, while the typed overload does nothing.
 * On network errors it clears loading, steps page back by one and calls retryLoad.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.VideoFilesListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class VideoFilesDirListHandler extends QGHttpHandler<VideoFilesListBean> {

	final VideoFilesDirListActivity activity;

	VideoFilesDirListHandler(VideoFilesDirListActivity activity, Context context, boolean isdialog, boolean isReturnString) {
		super(context, isdialog, isReturnString);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		activity.loading = false;
		// For example, a failure while page is 3 leaves page at 2 before retryLoad runs.
		activity.page--;
		activity.retryLoad();
		ToastUtil.showToast(activity, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.loading = false;
		activity.page--;
		activity.retryLoad();
		ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(VideoFilesListBean videoFilesListBean) {
	}

	@Override
	public void onGetDataSuccess(String body) {
		// The base class receives the body first, and loading is cleared before the activity
		// parses it.
		super.onGetDataSuccess(body);
		activity.loading = false;
		activity.handleListResponse(body);
	}
}
