/*
 * Timer task that calls the player's updateSpeed each time the Timer fires it, on the Timer's
 * thread.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final SimpleVideoPlayer player;

    PlaybackTimerTask(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.updateSpeed();
    }
}
