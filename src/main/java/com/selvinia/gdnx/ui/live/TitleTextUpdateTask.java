/*
 * Copies the activity's current log text and state text into their views. The log view is skipped
 * when it is null; the status view is always updated.
 */
package com.selvinia.gdnx.ui.live;

class TitleTextUpdateTask implements Runnable {
    final LiveStreamingActivity activity;

    TitleTextUpdateTask(final LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.logInfoView != null) {
            this.activity.logInfoView.setText(this.activity.logText);
        }
        this.activity.streamingStatusView.setText(this.activity.stateText);
    }
}
