/*
 * Dialog callback for ReChargeActivity. On confirm it starts ThirdSignCodeActivity for a result
 * with request code 1001. It passes the activity's bankBean as bank_info and the SMS result bean
 * given at construction as sms_result. Other callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ThirdSignDialogListener implements DialogTextCallback {

	final ReChargeActivity activity;
	final ThirdSignSendSmsPlainBean signBean;

	ThirdSignDialogListener(ReChargeActivity activity, ThirdSignSendSmsPlainBean signBean) {
		this.activity = activity;
		this.signBean = signBean;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
		activity.startActivityForResult(new Intent(activity, ThirdSignCodeActivity.class).putExtra("bank_info", activity.bankBean).putExtra("sms_result", signBean), 1001);
	}

	@Override
	public void onDismissDialog() {

	}
}
