/*
 * Ends the player screen when playback completes: it logs the completion under the activity's tag
 * and finishes the activity.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerCompletionListener implements PLMediaPlayer.OnCompletionListener {
    final LiveVideoPlayerActivity activity;

    PlayerCompletionListener(final LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final PLMediaPlayer plMediaPlayer) {
        Log.d(LiveVideoPlayerActivity.TAG, "Play Completed !");
        this.activity.finish();
    }
}
