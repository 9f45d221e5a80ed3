/*
 * Turns each tick's count, carried in msg.what, into the voice activity's timer text and progress
 * bar. In state 1 the time counts up and recording finishes once the count passes maxDuration. In
 * state 4 the time counts down from the lesser of duration and maxDuration, and recording finishes
 * past that limit. Other states ignore ticks.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class VoiceProgressHandler extends WeakRefHandler {

    final BannounceVoiceActivity activity;

    VoiceProgressHandler(BannounceVoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = msg.what;
        switch (activity.voiceState) {
            // shows the elapsed time until the maximum duration is passed
            case 1:
                if (count <= activity.maxDuration) {
                    activity.timeText.setText(activity.formatSeconds(count));
                    activity.recordProgressBar.setProgress(count);
                } else {
                    activity.onRecordingFinished();
                }
                break;
            // counts down from the smaller of the reserved time and the maximum duration
            case 4:
                // For example, maxDuration 60 and duration 45 give a limit of 45: count 10 shows
                // 35 remaining, and count 46 finishes. With duration 90 the limit is 60, and count
                // 10 shows 50.
                int reservedTime = activity.maxDuration < activity.duration ? activity.maxDuration : activity.duration;
                if (count <= reservedTime) {
                    if (activity.duration >= activity.maxDuration) {
                        activity.timeText.setText(activity.formatSeconds(activity.maxDuration - count));
                    } else {
                        activity.timeText.setText(activity.formatSeconds(activity.duration - count));
                    }
                    activity.recordProgressBar.setProgress(count);
                } else {
                    activity.onRecordingFinished();
                }
                break;
        }
    }
}
