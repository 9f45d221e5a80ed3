package com.selvinia.gdnx.ui.photo;

class VideoUploadCancelChecker implements d.h.a.e.u_2 {
    final UploadVideoActivity activity;

    VideoUploadCancelChecker(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        // The upload counts as cancelled once finishRequested is set.
        return activity.finishRequested;
    }
}
