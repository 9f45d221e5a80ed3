/*
 * Dialog callback for ThirdSignCodeTeacherActivity: confirming opens UpdateIDCardActivity from the
 * bankopen package, not a teacher variant, while dismissing or entering text does nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.UpdateIDCardActivity;

class ThirdSignCodeTeacherListener implements DialogTextCallback {

	final ThirdSignCodeTeacherActivity activity;

	ThirdSignCodeTeacherListener(ThirdSignCodeTeacherActivity activity) {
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
