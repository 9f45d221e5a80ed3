/*
 * Starts or resumes a video submission by clearing the cancel flag, hiding the keyboard and
 * showing the progress layout, then choosing a step from the upload state.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UploadStartRunnable implements Runnable {

	final UploadVideoNewActivity activity;

	UploadStartRunnable(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// This is cleared first so that UploadCancelChecker does not report the new upload as
		// cancelled.
		activity.finishAfterUpload = false;
		activity.hideSoftInput();
		activity.progressLayout.setVisibility(View.VISIBLE);
		// State 1 starts nothing new. A stored URL skips the file upload and submits directly.
		if (activity.uploadState == 1) {
			ToastUtil.showToast(activity.getApplicationContext(), "正在上传视频数据，请稍候");
		} else if (!StringUtil.isEmpty(activity.uploadedUrl)) {
			activity.uploadVideo(activity.uploadedUrl, activity.videoPath);
		} else {
			activity.startUpload(activity.videoPath, true);
		}
	}
}
