/*
 * Answers the replay-again dialog of LiveVideoRePlayerActivity by acting on its mediaPlayer
 * directly. It keeps no state beyond that activity and ignores any typed text.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

//播放或者停止
class ReplayAgainDialogCallback implements DialogTextCallback {
    final LiveVideoRePlayerActivity activity;

    ReplayAgainDialogCallback(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String s) {

    }

    @Override
    public void onDialogConfirm() {
        // Confirm restarts from the beginning. Dismiss also rewinds but stays paused.
        activity.mediaPlayer.seekTo(0);
        activity.mediaPlayer.start();
    }

    @Override
    public void onDismissDialog() {
        activity.mediaPlayer.seekTo(0);
        activity.showPausedStatus();
    }
}
