/*
 * Runnable tied to LiveStreamingActivity whose run method does nothing.
 */
package com.selvinia.gdnx.ui.live;

class StreamingEmptyRunnable implements Runnable {
    final LiveStreamingActivity activity;

    StreamingEmptyRunnable(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
