/*
 * Logs each buffering progress update from the player at debug level under the player activity's
 * tag, with the percent value, and changes no state.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

//缓冲动作
class PlayerBufferingListener implements PLMediaPlayer.OnBufferingUpdateListener {
    final LiveVideoPlayerActivity activity;

    PlayerBufferingListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        Log.d(LiveVideoPlayerActivity.TAG, "onBufferingUpdate: " + percent + "%");
    }
}
