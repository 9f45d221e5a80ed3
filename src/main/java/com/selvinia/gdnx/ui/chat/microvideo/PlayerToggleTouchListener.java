/*
 * Shows or hides the player's controllers once for each touch down on the view it is attached to.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.MotionEvent;
import android.view.View;

class PlayerToggleTouchListener implements View.OnTouchListener {
    final SimpleVideoPlayer player;

    PlayerToggleTouchListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            player.toggleControllers();
        }
        // Returning true for every action means the view's own touch handling never runs.
        return true;
    }
}
