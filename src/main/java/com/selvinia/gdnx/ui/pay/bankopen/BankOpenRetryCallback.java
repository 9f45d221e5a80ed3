/*
 * Handles the CodeBean reply to a request made for MyBillActivity. A code of 0 re-enables
 * openButton and reloads bank info, and any other code calls checkBankOpenState again. Network
 * failures and timeouts also recheck while bankRetryCount is under 3, and after that they
 * re-enable openButton and show a toast.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CodeBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class BankOpenRetryCallback extends QGHttpHandler<CodeBean>{
	final MyBillActivity activity;
	BankOpenRetryCallback(MyBillActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onGetDataSuccess(CodeBean data) {
		if (data.code == 0) {
			AppLog.logWarn("更换成功");
			activity.openButton.setEnabled(true);
			activity.loadBankInfo();
		} else {
			AppLog.logWarn("更换失败");
			activity.checkBankOpenState();
		}
	}
	
	@Override
	public void onNetWorkFailure() {
		// This class reads bankRetryCount but never changes it, and at a count of 3 or more the
		// retry path stops.
		if (activity.bankRetryCount < 3) {
			activity.checkBankOpenState();
		} else {
			activity.openButton.setEnabled(true);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
		}
	}
	
	@Override
	public void onNetWorkTimeOut() {
		if (activity.bankRetryCount < 3) {
			activity.checkBankOpenState();
		} else {
			activity.openButton.setEnabled(true);
			ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
		}
	}
}
