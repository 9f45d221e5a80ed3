package com.selvinia.gdnx.ui.live;

import android.view.View;

class LiveVideoClickListener implements View.OnClickListener {
    final LiveVideoPlayerActivity activity;

    LiveVideoClickListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click toggles the emotion panel, whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        activity.toggleEmotionPanel();
    }
}
