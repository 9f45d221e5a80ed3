/*
 * Dialog callback for the write-announcement screen. Confirming the dialog calls finishUpload on
 * the activity. Text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class WriteAnnounceCallback implements DialogTextCallback
{
	final WriteAnnounceActivityNew activity;

	WriteAnnounceCallback(WriteAnnounceActivityNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDialogText(String result) {

	}

	@Override
	public void onDialogConfirm() {
		activity.finishUpload();
	}

	@Override
	public void onDismissDialog() {
	}

}
