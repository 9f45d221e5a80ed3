/*
 * Writes the stream's bitrate and audio and video frame rates into the status view as three lines.
 */
package com.selvinia.gdnx.ui.live;

import com.qiniu.pili.droid.streaming.StreamingProfile;

class StreamStatusUpdateTask implements Runnable {
    final LiveStreamingActivity activity;
    final StreamingProfile.StreamStatus status;

    StreamStatusUpdateTask(final LiveStreamingActivity activity, final StreamingProfile.StreamStatus status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        // totalAVBitrate is divided by 1024 before display. Example: 2,560,000 shows as 2500 kbps.
        this.activity.streamStatusView.setText("bitrate:" + this.status.totalAVBitrate / 1024 + " kbps" + "\n" + "audio:" + this.status.audioFps + " fps" + "\n" + "video:" + this.status.videoFps + " fps");
    }
}
