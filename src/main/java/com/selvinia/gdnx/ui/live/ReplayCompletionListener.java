/*
 * Completion listener for the replay's MediaPlayer: when playback reaches the end, it calls
 * showReplayDialog on the replay activity.
 */
package com.selvinia.gdnx.ui.live;

import android.media.MediaPlayer;

//播放完成
class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
    final LiveVideoRePlayerActivity activity;

    ReplayCompletionListener(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.showReplayDialog();
    }
}
