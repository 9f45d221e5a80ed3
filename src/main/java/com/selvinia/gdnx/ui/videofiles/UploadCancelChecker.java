package com.selvinia.gdnx.ui.videofiles;

class UploadCancelChecker implements d.h.a.e.u_2 {

	final UploadVideoNewActivity activity;

	UploadCancelChecker(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean isCancelled() {
		// Reports cancelled while finishAfterUpload is set. UploadStartRunnable clears it first.
		return activity.finishAfterUpload;
	}
}
