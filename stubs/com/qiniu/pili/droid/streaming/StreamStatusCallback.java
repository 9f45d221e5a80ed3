// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the callback for stream statistics.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
