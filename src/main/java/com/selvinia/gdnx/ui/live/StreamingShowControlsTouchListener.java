/*
 * Touch listener that calls hideEmojiPanel(false) and resets lastPlayToggleTime to 0. Unless
 * loading is showing, it also makes playLayout visible and schedules its hide.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

class StreamingShowControlsTouchListener implements View.OnTouchListener {
    final LiveStreamingActivity activity;

    StreamingShowControlsTouchListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideEmojiPanel(false);
        this.activity.lastPlayToggleTime = 0;

        // Any loadingView state other than GONE, INVISIBLE included, keeps the controls hidden.
        // Both paths return true, so the touch is consumed.
        if(this.activity.loadingView.getVisibility() != View.GONE) return true;
        this.activity.playLayout.setVisibility(View.VISIBLE);
        this.activity.scheduleHideControls();
        return true;
    }
}
