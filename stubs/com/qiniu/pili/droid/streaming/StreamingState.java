// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the states reported to StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, UNKNOWN, OPEN_CAMERA_FAIL, DISCONNECTED,
    INVALID_STREAMING_URL, UNAUTHORIZED_STREAMING_URL, CAMERA_SWITCHED, TORCH_INFO
}
