/*
 * Opens UploadVideoNewActivity from the video list when the add control is clicked, passing no
 * extras.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.view.View;

class Video2AddClickListener implements View.OnClickListener {

	final Video2ListActivity activity;

	Video2AddClickListener(Video2ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UploadVideoNewActivity.class));
	}
}
