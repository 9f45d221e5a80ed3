/*
 * Debounces camera switch clicks: each click cancels any pending cameraSwitchTask and reposts it
 * 100 ms later, so clicks within 100 ms cause one switch.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingCameraSwitchClickListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    StreamingCameraSwitchClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mHandler.removeCallbacks(activity.cameraSwitchTask);
        activity.mHandler.postDelayed(activity.cameraSwitchTask, 100);
    }
}
