/*
 * Runnable that makes the replay activity's play controls INVISIBLE, so the layout keeps their
 * space.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class ReplayHideTask implements Runnable {
    final LiveVideoRePlayerActivity activity;

    ReplayHideTask(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playLayout.setVisibility(View.INVISIBLE);
    }
}
