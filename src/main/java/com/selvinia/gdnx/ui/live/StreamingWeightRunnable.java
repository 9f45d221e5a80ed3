/*
 * Runnable that sets contentLayout's weight to 1. The cast requires its layout params to be
 * LinearLayout.LayoutParams; otherwise run throws ClassCastException.
 */
package com.selvinia.gdnx.ui.live;

import android.widget.LinearLayout;

class StreamingWeightRunnable implements Runnable {
    final LiveStreamingActivity activity;

    StreamingWeightRunnable(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((LinearLayout.LayoutParams)this.activity.contentLayout.getLayoutParams()).weight = 1f;
    }
}
