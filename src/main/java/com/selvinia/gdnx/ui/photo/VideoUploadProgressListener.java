package com.selvinia.gdnx.ui.photo;

class VideoUploadProgressListener implements d.h.a.e.w {
    final UploadVideoActivity activity;

    VideoUploadProgressListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String key, double progress) {
        // Progress is passed through unscaled.
        this.activity.updateUploadProgress(progress);
    }
}
