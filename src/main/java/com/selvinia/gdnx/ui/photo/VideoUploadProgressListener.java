/*
 * Forwards each upload progress callback to the video activity unchanged. Unlike the photo
 * listener, it passes the raw fraction rather than a percentage.
 */
package com.selvinia.gdnx.ui.photo;

class VideoUploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final UploadVideoActivity activity;

    VideoUploadProgressListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double progress) {
        this.activity.updateUploadProgress(progress);
    }
}
