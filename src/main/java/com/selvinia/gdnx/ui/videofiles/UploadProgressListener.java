/*
 * Forwards each upload progress report from the Qiniu SDK to the activity's updateProgress and
 * ignores the key.
 */
package com.selvinia.gdnx.ui.videofiles;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {

	final UploadVideoNewActivity activity;

	UploadProgressListener(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public void progress(String key, double percent) {
		activity.updateProgress(percent);
	}
}
