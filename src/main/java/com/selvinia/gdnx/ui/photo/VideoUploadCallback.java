/*
 * Receives the result of a video file upload and updates the activity's uploading state. It sets 0
 * on failure, and on success sets 2 and stores the returned URL. When built with shouldSubmit set,
 * a success goes straight on to submitUpload.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class VideoUploadCallback implements QuadCallback {
    final UploadVideoActivity activity;
    final boolean shouldSubmit;

    VideoUploadCallback(UploadVideoActivity activity, boolean shouldSubmit) {
        this.activity = activity;
        this.shouldSubmit = shouldSubmit;
    }

    @Override
    public void onQuadResult(String token, String url,
                             boolean success, int status) {
        // A missing URL counts as failure even when success is true; the toast shows only if an
        // upload was running.
        if (!success || StringUtil.isEmpty(url)) {
            if (this.activity.uploading == 1) {
                ToastUtil.show(this.activity.getApplicationContext(), "视频上传失败，请重试");
            }
            this.activity.uploading = 0;
            return;
        }
        this.activity.uploading = 2;
        this.activity.uploadedVideoUrl = url;
        // With shouldSubmit false, the URL is only cached. VideoUploadStarter later submits the
        // stored uploadedVideoUrl instead of uploading the file again.
        if (shouldSubmit) {
            this.activity.submitUpload();
        }
    }
}
