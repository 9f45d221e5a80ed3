package com.selvinia.gdnx.ui.live;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    RetryClickListener(final LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The check means repeated taps leave at most one pending message 4 in the queue.
        if (!this.activity.mHandler.hasMessages(4)) {
            this.activity.mHandler.sendEmptyMessage(4);
        }
    }
}
