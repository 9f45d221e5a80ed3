package com.selvinia.gdnx.ui.live;

class CameraIdApplyTask implements Runnable {
    final LiveStreamingActivity activity;
    final int mode;

    CameraIdApplyTask(final LiveStreamingActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // mode is handed straight to applyCameraId without any check.
        this.activity.applyCameraId(this.mode);
    }
}
