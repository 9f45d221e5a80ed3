/*
 * Receives frames from the streaming library's capture, ignoring null frames. It keeps each bitmap
 * in a field and starts a new thread running BitmapRecycleTask to save and recycle it.
 */
package com.selvinia.gdnx.ui.live;

import android.graphics.Bitmap;

import com.qiniu.pili.droid.streaming.FrameCapturedCallback;

class FrameCaptureCallback implements FrameCapturedCallback {
    Bitmap bitmap;
    final LiveStreamingActivity.CaptureFrameTask owner;
    final String path;

    FrameCaptureCallback(final LiveStreamingActivity.CaptureFrameTask owner, final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onFrameCaptured(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        // The field is how BitmapRecycleTask reaches the bitmap, so it is set before the thread
        // starts.
        new Thread(new BitmapRecycleTask(this)).start();
    }
}
