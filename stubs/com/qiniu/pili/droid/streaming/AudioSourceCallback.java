// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the callback for captured audio.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, long tsInNanoTime, boolean isEof);
}
