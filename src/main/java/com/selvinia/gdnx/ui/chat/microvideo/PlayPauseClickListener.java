/*
 * Handles the play/pause button. If the replay overlay is showing, it calls replay. Otherwise it
 * pauses or starts the media player and sets the button icon to match the new state.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

import com.selvinia.gdnx.R;

class PlayPauseClickListener implements View.OnClickListener {
    final SimpleVideoPlayer player;

    PlayPauseClickListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.replayVisible) {
            player.replay();
        } else {
            if (player.mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
                player.playPauseButton.setImageResource(R.drawable.desk2_play);
            } else {
                // Resuming from a pause hides the replay overlay before playback starts.
                player.hideReplay();
                player.mediaPlayer.start();

                player.playPauseButton.setImageResource(R.drawable.desk2_pause);
            }
        }
    }
}
