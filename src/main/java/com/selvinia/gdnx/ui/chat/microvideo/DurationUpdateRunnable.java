/*
 * Copies the media player's duration into the player's mediaType field and, if a video bean
 * exists, into the bean. It then resizes the video in every case.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

class DurationUpdateRunnable implements Runnable {
    final SimpleVideoPlayer player;

    DurationUpdateRunnable(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.videoBean != null) {
            player.mediaType = player.mediaPlayer.getDuration();
            player.videoBean.setDuration(player.mediaType);
        }
        player.resizeVideo(true);
    }
}
