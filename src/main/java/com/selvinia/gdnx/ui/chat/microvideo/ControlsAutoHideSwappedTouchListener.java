/*
 * Keeps the player's controllers on screen while the user is touching them. A touch down cancels
 * the pending hide task, a move outside both the top and bottom controller views posts it again,
 * and lifting the finger schedules it after the 5000 delay.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.MotionEvent;
import android.view.View;

class ControlsAutoHideSwappedTouchListener implements View.OnTouchListener {
    final SimpleVideoPlayer player;

    ControlsAutoHideSwappedTouchListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any other action, such as ACTION_CANCEL, leaves the hide schedule as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                player.handler.removeCallbacks(player.hideControllerTask);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keep the controllers visible while the finger is over one of them
                if (player.isInsideView(player.topControllerView, (int) event.getX(), (int) event.getY())
                        || player.isInsideView(player.bottomControllerView, (int) event.getX(), (int) event.getY()))
                    player.handler.removeCallbacks(player.hideControllerTask);
                else
                    player.handler.postDelayed(player.hideControllerTask, 5000);
                break;
            case MotionEvent.ACTION_UP:
                player.handler.postDelayed(player.hideControllerTask, 5000);
                break;
        }
        // Returning true consumes the gesture, so this listener keeps getting the move and up
        // events that follow the down.
        return true;
    }
}
