package com.selvinia.gdnx.ui.photo.album;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 comes once the photos are in the grid; the folder list is loaded after them.
 */
class PhotoListHandler extends Handler {
	final PhotoListActivity activity;

	PhotoListHandler(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.loadAllPhotos();
		}
	}
}
