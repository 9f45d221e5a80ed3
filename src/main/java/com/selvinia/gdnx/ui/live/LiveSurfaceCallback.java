package com.selvinia.gdnx.ui.live;

import android.util.Log;
import android.view.SurfaceHolder;

//surface 事件：有了画面就接上播放器，画面销毁时断开
class LiveSurfaceCallback implements SurfaceHolder.Callback {
    final LiveVideoPlayerActivity activity;

    LiveSurfaceCallback(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(LiveVideoPlayerActivity.TAG, "surfaceCreated");
        // A running player is rebound to the new surface; without one, playback starts when a
        // play url is known.
        activity.startPlayback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(LiveVideoPlayerActivity.TAG, "surfaceDestroyed");
        activity.detachDisplay();
    }
}
