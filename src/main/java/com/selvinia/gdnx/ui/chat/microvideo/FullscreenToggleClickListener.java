/*
 * Switches the requested screen orientation between portrait and landscape on a click. Before
 * switching, it tears down the playback state: the controllers and popup are hidden, both timers
 * are cancelled and nulled, and every pending handler callback is dropped. The value returned by
 * stopPlayback is kept in savedPosition.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class FullscreenToggleClickListener implements View.OnClickListener {
    final SimpleVideoPlayer player;

    FullscreenToggleClickListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.hideControllers();
        PopupHelper.getInstance().dismissPopup();
        if (player.playTimer != null) {
            player.playTimer.cancel();
            player.playTimer = null;
        }
        if (player.speedTimer != null) {
            player.speedTimer.cancel();
            player.speedTimer = null;
        }
        if (player.handler != null) {
            // A null token removes every queued callback and message on the handler, including the
            // hide-controller task.
            player.handler.removeCallbacksAndMessages(null);
        }
        player.savedPosition = player.stopPlayback();

        // Only the two fixed orientations swap. Any other requested orientation is left unchanged.
        if (player.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (player.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
