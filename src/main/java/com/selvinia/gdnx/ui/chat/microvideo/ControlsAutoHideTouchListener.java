/*
 * Delays the auto-hide of the player's controllers during a touch. Touching down cancels the hide
 * task, and moving while outside the bottom and top controllers posts it again. Lifting the finger
 * posts it with the 5000 delay.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.MotionEvent;
import android.view.View;

class ControlsAutoHideTouchListener implements View.OnTouchListener {
    final SimpleVideoPlayer player;

    ControlsAutoHideTouchListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                player.handler.removeCallbacks(player.hideControllerTask);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keep the controllers visible while the finger is over one of them
                if (player.isInsideView(player.bottomControllerView, (int) event.getX(), (int) event.getY())
                        || player.isInsideView(player.topControllerView, (int) event.getX(), (int) event.getY()))
                    player.handler.removeCallbacks(player.hideControllerTask);
                else
                    player.handler.postDelayed(player.hideControllerTask, 5000);
                break;
            case MotionEvent.ACTION_UP:
                player.handler.postDelayed(player.hideControllerTask, 5000);
                break;
        }
        // Returning true claims the gesture, so later move and up events come back here.
        return true;
    }
}
