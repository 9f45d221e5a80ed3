package com.selvinia.gdnx.ui.live;

class CameraIdApplyTask implements Runnable {
    final LiveStreamingActivity activity;
    final int cameraId;

    CameraIdApplyTask(final LiveStreamingActivity activity, final int cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        // cameraId is handed straight to applyCameraId without any check.
        this.activity.applyCameraId(this.cameraId);
    }
}
