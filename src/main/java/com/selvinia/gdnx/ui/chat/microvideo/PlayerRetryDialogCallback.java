/*
 * Handles the player's retry dialog. Confirming restarts the same media from where it stopped, and
 * dismissing releases the player and closes the activity.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PlayerRetryDialogCallback implements DialogTextCallback {
    final SimpleVideoPlayer player;

    PlayerRetryDialogCallback(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        player.parentView.setEnabled(false);
        player.hideControllers();
        player.startSpeedTimer();
        // This is read before resetAndPrepare. The message handler seeks back to it once playback
        // restarts.
        player.savedPosition = player.mediaPlayer.getCurrentPosition();
        player.resetAndPrepare();
    }

    @Override
    public void onDismissDialog() {
        player.releasePlayer();
        player.finish();
    }
}
