/*
 * Logs each video size change reported by the player, with the new width and height, under the
 * player activity's tag, and changes no layout or state.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class VideoSizeChangeListener implements PLMediaPlayer.OnVideoSizeChangedListener {
    final LiveVideoPlayerActivity activity;

    VideoSizeChangeListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
        Log.i(LiveVideoPlayerActivity.TAG, "onVideoSizeChanged, width = " + width + ",height = " + height);
    }
}
