/*
 * Dialog callback for PayAccountActivity. On confirm, AppUtil.hasBankVerified decides the path. If
 * it is true, WithdrawalsActivity opens. Otherwise message 100015 with the open-bank-withdrawal
 * string is posted to the activity's baseHandler. Text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.AppUtil;

class PayAccountDialogListener implements DialogTextCallback {

	final PayAccountActivity activity;

	PayAccountDialogListener(PayAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
		if (AppUtil.hasBankVerified()) {
			activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
		} else {
			activity.baseHandler.obtainMessage(100015, activity.getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
		}
	}

	@Override
	public void onDismissDialog() {

	}
}
