/*
 * Click handler bound to one UploadVideoNewActivity; the clicked view is ignored and the activity
 * does all the work.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

class UploadVideoPrivacyClickListener implements View.OnClickListener {

	final UploadVideoNewActivity activity;

	UploadVideoPrivacyClickListener(UploadVideoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click calls updatePrivacy with true.
		activity.updatePrivacy(true);
	}
}
