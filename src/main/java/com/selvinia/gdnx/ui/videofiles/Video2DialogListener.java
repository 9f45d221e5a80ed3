/*
 * Dialog callback for the video list. Confirming calls the activity's deleteVideos, and text and
 * dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.videofiles;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class Video2DialogListener implements DialogTextCallback {

	final Video2ListActivity activity;

	Video2DialogListener(Video2ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String content) {

	}

	@Override
	public void onDialogConfirm() {
		activity.deleteVideos();
	}

	@Override
	public void onDismissDialog() {

	}
}
