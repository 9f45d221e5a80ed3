/*
 * Receives the server time list. Only when it is built with openBank true does it pass the
 * server's now string to MyBillActivity.openBankIfEffective. Network failures and timeouts show a
 * toast only in that case too.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class ServerTimeCallback extends QGHttpHandler<ServerTimeListResult>{
	boolean openBank;
	
	final MyBillActivity activity;
	
	ServerTimeCallback(MyBillActivity activity, Context context,
			boolean isdialog, boolean openBank) {
		super(context, isdialog);
		this.activity = activity;
		this.openBank = openBank;
	}

	@Override
	public void onGetDataSuccess(ServerTimeListResult data) {
		ServerTime serverTime;
		// A null result or a null list is ignored silently, so openBankIfEffective is not called.
		if (data != null && data.list != null) {
			serverTime = data.list;
			String now = serverTime.getNow();
			AppLog.logWarn("===now=="+now);
			// With openBank false, a successful reply only logs the time.
			if (openBank) {
				activity.openBankIfEffective(now);
			}
		}
	}
	
	@Override
	public void onNetWorkFailure() {
		if (openBank) {
			ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
		}
	}
	
	@Override
	public void onNetWorkTimeOut() {
		if (openBank) {
			ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
		}
	}
}
