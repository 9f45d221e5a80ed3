/*
 * Starts or resumes a video submission by clearing finishRequested, hiding the keyboard and
 * showing the progress layout. It then stops with a toast if an upload is already running.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class VideoUploadStarter implements Runnable {
    final UploadVideoActivity activity;

    VideoUploadStarter(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finishRequested = false;
        this.activity.hideSoftInput();
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        if (this.activity.uploading == 1) {
            ToastUtil.show(this.activity.getApplicationContext(), "正在上传视频数据，请稍候");
            return;
        }
        // Without a cached URL, the file is uploaded first with submit requested. With one, the
        // stored URL is submitted directly and the re-upload is skipped.
        if (StringUtil.isEmpty(this.activity.uploadedVideoUrl)) {
            this.activity.startUpload(this.activity.videoPath, true);
        } else {
            this.activity.uploadVideo(this.activity.uploadedVideoUrl, this.activity.videoPath);
        }
    }
}
