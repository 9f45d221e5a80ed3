/*
 * Connects the cancel-upload confirmation dialog to UploadVideoActivity: confirming calls
 * tryFinishUpload, while text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class CancelUploadCallback implements DialogTextCallback{
	final UploadVideoActivity activity;
	
	CancelUploadCallback(UploadVideoActivity uploadVideoActivity){
		activity = uploadVideoActivity;
	}
	
	@Override
	public void onDialogText(String text) {
		
	}

	@Override
	public void onDialogConfirm() {
		activity.tryFinishUpload();
	}

	@Override
	public void onDismissDialog() {
		
	}
}
