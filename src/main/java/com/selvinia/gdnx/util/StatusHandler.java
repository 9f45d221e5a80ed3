package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;

/**
 * Handles a status request response by marking the application as logged in when the returned
 * status is 1; timeouts and network failures are ignored.
 */
final class StatusHandler extends QGHttpHandler<StatusBean> {
	StatusHandler(Context context) {
		super(context);
	}

	@Override
	public void onNetWorkTimeOut() {

	}

	@Override
	public void onNetWorkFailure() {

	}

	@Override
	public void onGetDataSuccess(StatusBean statusBean) {
		// Any other status leaves isLogin unchanged; this handler never sets it to false.
		if (statusBean.status == 1) {
			XwgcApplication.getInstance().isLogin = true;
		}
	}
}
