package com.selvinia.gdnx.ui.videofiles;

class UploadProgressListener implements d.h.a.e.w {

	final UploadVideoNewActivity activity;

	UploadProgressListener(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(String key, double percent) {
		// Forwards each progress value to the activity. The key is ignored.
		activity.updateProgress(percent);
	}
}
