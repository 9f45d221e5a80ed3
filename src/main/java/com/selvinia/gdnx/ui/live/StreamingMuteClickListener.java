package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingMuteClickListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    StreamingMuteClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while MSG_TOGGLE_MUTE is already queued, so rapid clicks send it once.
        if(!activity.mHandler.hasMessages(LiveStreamingActivity.MSG_TOGGLE_MUTE)) {
            activity.mHandler.sendEmptyMessage(LiveStreamingActivity.MSG_TOGGLE_MUTE);
        }
    }
}
