/*
 * Click handler that passes every click to the player activity's toggleEmotionPanel, whichever
 * view was clicked.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class LiveVideoEmotionClickListener implements View.OnClickListener {
    final LiveVideoPlayerActivity activity;

    LiveVideoEmotionClickListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleEmotionPanel();
    }
}
