/*
 * Disables the controls and asks streamingManager to start streaming. Success leaves isStarted
 * true and the controls disabled, while failure clears isStarted and re-enables the controls. The
 * record button's pressed state is then set to match isStarted.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

//启动直播
class StreamingStartTask implements Runnable {
    final StreamingMessageHandler owner;

    StreamingStartTask(StreamingMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setControlsEnabled(false);
        boolean res = owner.activity.streamingManager.startStreaming();
        owner.activity.isStarted = true;
        Log.i("LiveStreamingActivity", "res:" + res);
        if (!res) {
            owner.activity.isStarted = false;
            owner.activity.setControlsEnabled(true);
        }
        owner.activity.setRecordingPressed(owner.activity.isStarted);
    }
}
