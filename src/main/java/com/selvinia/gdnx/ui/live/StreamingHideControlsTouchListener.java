/*
 * Touch listener that calls hideEmojiPanel(true) on the streaming activity and returns false, so
 * the view still handles the touch.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

class StreamingHideControlsTouchListener implements View.OnTouchListener {
    final LiveStreamingActivity activity;

    StreamingHideControlsTouchListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideEmojiPanel(true);
        return false;
    }
}
