package com.selvinia.gdnx.ui.live;

class PressStateRunnable implements Runnable {
    final LiveStreamingActivity activity;
    final boolean pressed;

    PressStateRunnable(final LiveStreamingActivity activity, final boolean pressed) {
        this.activity = activity;
        this.pressed = pressed;
    }

    @Override
    public void run() {
        // The recording button stays pressed while the stream is being published.
        this.activity.toggleRecordingButton.setPressed(this.pressed);
    }
}
