/*
 * Handles the HTTP result of a delete request on the announcement detail screen. Timeout and
 * failure each show a toast. A status of 1 reloads the comments, and any other status shows a
 * delete-failed toast.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class BannounceDeleteHandler extends QGHttpHandler<StatusBean> {
	
	final BannounceDetailActivityNew activity;

	BannounceDeleteHandler(BannounceDetailActivityNew activity,Context context) {
		super(context);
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
	public void onGetDataSuccess(StatusBean data) {
		// A null response is dropped silently, with no toast and no reload.
		if(data != null){
			if(data.status == 1){
				activity.loadComments();
			}else{
				ToastUtil.showToast(activity.getApplicationContext(), "删除失败，请重试");
			}
		}
	}
	
}
