package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingClickListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    StreamingClickListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while message 3 is already queued, so rapid clicks send it once.
        if(!activity.mHandler.hasMessages(3)) {
            activity.mHandler.sendEmptyMessage(3);
        }
    }
}
