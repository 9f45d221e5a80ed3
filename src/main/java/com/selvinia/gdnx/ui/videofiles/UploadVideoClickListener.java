package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

class UploadVideoClickListener implements View.OnClickListener {

	final UploadVideoNewActivity activity;

	UploadVideoClickListener(UploadVideoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click calls updatePrivacy with true.
		activity.updatePrivacy(true);
	}
}
