package com.selvinia.gdnx.ui.live;

import android.view.View;

//根据推流状态切换
class StreamingToggleListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    StreamingToggleListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While streaming, a click schedules a stop. Otherwise it schedules a start.
        if (activity.isStarted) {
            activity.scheduleStopStreaming();
        } else {
            activity.scheduleStartStreaming();
        }
    }
}
