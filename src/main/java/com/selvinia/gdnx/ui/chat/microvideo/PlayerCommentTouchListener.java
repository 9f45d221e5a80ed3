package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.MotionEvent;
import android.view.View;

class PlayerCommentTouchListener implements View.OnTouchListener {
    final SimpleVideoPlayer player;

    PlayerCommentTouchListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This fires on every touch event, including each move; comments open only on the initial
        // down. Returning false leaves the event unconsumed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            player.openComments();
        }
        return false;
    }
}
