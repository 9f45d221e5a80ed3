/*
 * Logs the album id as a warning when the activity's album bean has a non-empty album id, and does
 * nothing otherwise.
 */
package com.selvinia.gdnx.ui.videofiles;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

class Video2LogRunnable implements Runnable {

	final Video2ListActivity activity;

	Video2LogRunnable(Video2ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (StringUtil.isEmpty(activity.albumBean.getAlbum_id())) {
			return;
		}
		AppLog.logWarn("files_id:" + activity.albumBean.getAlbum_id());
	}
}
