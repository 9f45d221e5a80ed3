/*
 * Reports an upload to the Qiniu storage SDK as cancelled whenever the activity's
 * finishAfterUpload flag is true.
 */
package com.selvinia.gdnx.ui.videofiles;

class UploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

	final UploadVideoNewActivity activity;

	UploadCancelChecker(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean isCancelled() {
		return activity.finishAfterUpload;
	}
}
