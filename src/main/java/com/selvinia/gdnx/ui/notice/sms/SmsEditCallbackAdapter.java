/*
 * Passes dialog callbacks to SmsEdit: only a confirmation acts, by calling sendOrRetry, while text
 * input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.notice.sms;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class SmsEditCallbackAdapter implements DialogTextCallback {
	final SmsEdit owner;

	SmsEditCallbackAdapter(SmsEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogText(String text) {
	}

	@Override
	public void onDialogConfirm() {
		owner.sendOrRetry();
	}

	@Override
	public void onDismissDialog() {

	}
}
