/*
 * Cancellation signal for video uploads that reports cancelled while the video activity's
 * finishRequested flag is true. VideoUploadStarter resets that flag before each attempt.
 */
package com.selvinia.gdnx.ui.photo;

class VideoUploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final UploadVideoActivity activity;

    VideoUploadCancelChecker(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.finishRequested;
    }
}
