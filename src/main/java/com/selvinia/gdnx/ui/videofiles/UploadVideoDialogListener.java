/*
 * Confirmation dialog callback for the upload screen. Confirming calls the activity's
 * exitIfUploaded, and text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.videofiles;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class UploadVideoDialogListener implements DialogTextCallback {

	final UploadVideoNewActivity activity;

	UploadVideoDialogListener(UploadVideoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String text) {
	}

	@Override
	public void onDialogConfirm() {
		activity.exitIfUploaded();
	}

	@Override
	public void onDismissDialog() {
	}
}
