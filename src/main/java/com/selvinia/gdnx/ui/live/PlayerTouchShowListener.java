/*
 * On any touch, calls hideEmotionPanel(false) and resets lastPlayUiTime to 0.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

//显示浮动层
class PlayerTouchShowListener implements View.OnTouchListener {
    final LiveVideoPlayerActivity activity;

    PlayerTouchShowListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideEmotionPanel(false);
        activity.lastPlayUiTime = 0L;

        // Controls are shown, with scheduleHideControls called, only once the loading view is
        // gone. Returning false leaves the touch unconsumed.
        if (activity.loadingView.getVisibility() == View.GONE) {
            activity.playLayout.setVisibility(View.VISIBLE);
            activity.scheduleHideControls();
        }
        return false;
    }
}
