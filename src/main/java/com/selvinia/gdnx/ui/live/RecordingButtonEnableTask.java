/*
 * Switches the recording toggle button between usable and unusable. One flag sets focusable,
 * clickable and enabled together, so the three agree after it runs.
 */
package com.selvinia.gdnx.ui.live;

class RecordingButtonEnableTask implements Runnable {
    final LiveStreamingActivity activity;
    final boolean enabled;

    RecordingButtonEnableTask(final LiveStreamingActivity activity, final boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.activity.toggleRecordingButton.setFocusable(this.enabled);
        this.activity.toggleRecordingButton.setClickable(this.enabled);
        this.activity.toggleRecordingButton.setEnabled(this.enabled);
    }
}
