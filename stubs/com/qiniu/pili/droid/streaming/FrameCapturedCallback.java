// Stand-in for the Qiniu PLDroid media-streaming SDK (not served; no camera or streaming server here): the callback for a captured frame.
package com.qiniu.pili.droid.streaming;

import android.graphics.Bitmap;

public interface FrameCapturedCallback {
    void onFrameCaptured(Bitmap bitmap);
}
