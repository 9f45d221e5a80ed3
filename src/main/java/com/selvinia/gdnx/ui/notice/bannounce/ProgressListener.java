package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.util.AppLog;

class ProgressListener implements
		com.qiniu.android.storage.UpProgressHandler {
	final WriteAnnounceActivityNew activity;

	ProgressListener(WriteAnnounceActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void progress(String key, double percent) {
		AppLog.logWarn("===key==" + key
				+ "====arg1==" + percent);
		// percent is read as a fraction and the cast truncates: 0.42 gives 42, and 0.999 gives 99.
		int progress = (int) (percent * 100);

		activity.updateProgress(progress);
	}
}
