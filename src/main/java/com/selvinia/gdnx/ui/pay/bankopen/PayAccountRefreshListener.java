/*
 * Dialog callback for PayAccountActivity that calls submitXihuTransfer again when the user
 * confirms. Text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PayAccountRefreshListener implements DialogTextCallback {

	final PayAccountActivity activity;

	PayAccountRefreshListener(PayAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
		activity.submitXihuTransfer();
	}

	@Override
	public void onDismissDialog() {

	}
}
