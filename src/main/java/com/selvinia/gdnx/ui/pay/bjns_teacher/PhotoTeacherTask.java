/*
 * Loads the back photo on GetPhotoTeacherActivity, then sends message 2 to its baseHandler once
 * loading returns.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

class PhotoTeacherTask implements Runnable {

	final GetPhotoTeacherActivity activity;

	PhotoTeacherTask(GetPhotoTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBackPhoto();
		activity.baseHandler.sendEmptyMessage(2);
	}
}
