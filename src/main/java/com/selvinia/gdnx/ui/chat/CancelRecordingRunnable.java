/*
 * Hands a call to the activity's cancelRecording to anything that accepts a Runnable.
 */
package com.selvinia.gdnx.ui.chat;

class CancelRecordingRunnable
        implements Runnable {
    final ChatBaseActivity activity;

    CancelRecordingRunnable(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelRecording();
    }
}
