/*
 * HTTP handler for PayAccountActivity whose success, network-failure and timeout callbacks are all
 * empty, so nothing in this class reacts to its request's outcome.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class PayAccountEmptyHandler extends QGHttpHandler<PlainResultBean> {

	final PayAccountActivity activity;

	PayAccountEmptyHandler(PayAccountActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(PlainResultBean data) {
		
	}

	@Override
	public void onNetWorkFailure() {
	
	}

	@Override
	public void onNetWorkTimeOut() {
	
	}
}
