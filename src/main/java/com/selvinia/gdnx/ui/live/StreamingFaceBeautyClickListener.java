package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingFaceBeautyClickListener implements View.OnClickListener {
    final LiveStreamingActivity activity;

    StreamingFaceBeautyClickListener(final LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The check means repeated taps leave at most one pending MSG_TOGGLE_FACE_BEAUTY in the
        // queue.
        if (!this.activity.mHandler.hasMessages(LiveStreamingActivity.MSG_TOGGLE_FACE_BEAUTY)) {
            this.activity.mHandler.sendEmptyMessage(LiveStreamingActivity.MSG_TOGGLE_FACE_BEAUTY);
        }
    }
}
