/*
 * Turns user drags of the seek bar into seeks on the media player. While the thumb is held,
 * controller auto-hide is suspended, and it is scheduled again after the 5000 delay on release.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleVideoPlayer player;

    ProgressSeekListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // A user position of 100 leaves the replay overlay as it is; any other position hides
            // it.
            if (progress != 100)
                player.hideReplay();
            // Progress is treated as a percentage of the duration, and multiplying before dividing
            // keeps the fraction: a duration of 80000 at progress 25 gives 80000*25/100 = 20000,
            // while 25/100 alone would be 0.
            int playtime = (player.mediaPlayer.getDuration()) * progress / 100;
            player.mediaPlayer.seekTo(playtime);
            player.showLoading("");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar p1) {
        player.handler.removeCallbacks(player.hideControllerTask);
    }


    @Override
    public void onStopTrackingTouch(SeekBar p1) {
        player.handler.postDelayed(player.hideControllerTask, 5000);
    }
}
