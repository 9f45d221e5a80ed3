/*
 * Touch listener that calls hideEmotionPanel(true) on every touch. It returns false, so the touch
 * is not consumed.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchHideListener implements View.OnTouchListener {
    final LiveVideoPlayerActivity activity;

    PlayerTouchHideListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideEmotionPanel(true);
        return false;
    }
}
