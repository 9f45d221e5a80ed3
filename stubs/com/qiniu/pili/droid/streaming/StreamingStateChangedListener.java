// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the state listener.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
