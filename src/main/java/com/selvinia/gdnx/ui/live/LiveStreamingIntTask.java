package com.selvinia.gdnx.ui.live;

class LiveStreamingIntTask implements Runnable {
    final LiveStreamingActivity activity;
    final int mode;

    LiveStreamingIntTask(final LiveStreamingActivity this$0, final int mode) {
        this.activity = this$0;
        this.mode = mode;
    }

    @Override
    public void run() {
        // mode is handed straight to applyCameraId without any check.
        this.activity.applyCameraId(this.mode);
    }
}
