/*
 * Receives the result of a video file upload and records it on the activity as uploadState: 2 with
 * the returned URL on success, or 0 on failure.
 */
package com.selvinia.gdnx.ui.videofiles;

import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UploadVideoCallback implements QuadCallback {

	/**
	 * When this is true, a successful upload goes straight on to submitVideo.
	 */
	final boolean submitAfterUpload;
	final UploadVideoNewActivity activity;

	UploadVideoCallback(UploadVideoNewActivity activity, boolean submitAfterUpload) {
		this.activity = activity;
		this.submitAfterUpload = submitAfterUpload;
	}

	@Override
	public void onQuadResult(String result, String data, boolean flag, int requestcode) {
		if (flag && !StringUtil.isEmpty(data)) {
			activity.uploadState = 2;
			activity.uploadedUrl = data;
			if (submitAfterUpload) {
				activity.submitVideo();
			}
		} else {
			// The failure toast appears only when the state was 1; a callback arriving in any
			// other state resets the state silently.
			if (activity.uploadState == 1) {
				ToastUtil.showToast(activity.getApplicationContext(), "视频上传失败，请重试");
			}
			activity.uploadState = 0;
		}
	}
}
