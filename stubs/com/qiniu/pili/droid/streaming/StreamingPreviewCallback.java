// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the callback for preview frames.
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
