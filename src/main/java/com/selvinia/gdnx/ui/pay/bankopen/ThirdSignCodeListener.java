/*
 * Dialog callback for ThirdSignCodeActivity: confirming the dialog opens UpdateIDCardActivity from
 * that activity, while dismissing it or entering text does nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ThirdSignCodeListener implements DialogTextCallback {

	final ThirdSignCodeActivity activity;

	ThirdSignCodeListener(ThirdSignCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogConfirm() {
		UpdateIDCardActivity.launch( activity );
	}

	@Override
	public void onDismissDialog() {

	}

	@Override
	public void onDialogText(String text) {

	}
}
