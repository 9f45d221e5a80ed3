/*
 * Starts the activity's player as soon as it finishes preparing, logs the event, and clears
 * stoppedByUser after the start call.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

//准备完成后开始播放
class PlayerPreparedListener implements PLMediaPlayer.OnPreparedListener {
    final LiveVideoPlayerActivity activity;

    PlayerPreparedListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        Log.i(LiveVideoPlayerActivity.TAG, "On Prepared !");
        activity.player.start();
        activity.stoppedByUser = false;
    }
}
