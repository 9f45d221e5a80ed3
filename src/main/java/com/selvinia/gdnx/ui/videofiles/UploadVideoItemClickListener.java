/*
 * Treats a tap on the last grid item as the add-video slot and ignores taps on other items. When
 * PermissionUtil.showMessage returns true it opens the video picker; otherwise it requests
 * READ_EXTERNAL_STORAGE with request code 6.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.permission.PermissionUtil;

class UploadVideoItemClickListener implements AdapterView.OnItemClickListener {

	final UploadVideoNewActivity activity;

	UploadVideoItemClickListener(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.photoAdapter.getCount() - 1) {
			boolean showMessage = PermissionUtil.showMessage(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			if (!showMessage) {
				activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
			} else {
				activity.pickVideo();
			}
		}
	}
}
