/*
 * Handles the MEAccountOpenResult callbacks for MsOpenAccountCodeActivity, turning a network
 * failure or a timeout into a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEAccountOpenResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class AccountOpenCodeHandler extends QGHttpHandler<MEAccountOpenResult> {
	final MsOpenAccountCodeActivity activity;

	/**
	 * The activity is kept apart from the Context given to the base class, so that toasts can use
	 * its resources and application context.
	 */
	AccountOpenCodeHandler(MsOpenAccountCodeActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onGetDataSuccess(MEAccountOpenResult data) {

	}

	@Override
	public void onNetWorkFailure() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onNetWorkTimeOut() {
		ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
	}
}
