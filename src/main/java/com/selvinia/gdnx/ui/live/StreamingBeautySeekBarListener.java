/*
 * Seek bar listener that maps the bar's progress to the face-beauty level, whiten and redden
 * values of LiveStreamingActivity's camera setting. It pushes the new setting to the streaming
 * manager on every progress change.
 */
package com.selvinia.gdnx.ui.live;

import android.widget.SeekBar;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

class StreamingBeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LiveStreamingActivity activity;

    StreamingBeautySeekBarListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CameraStreamingSetting.FaceBeautySetting fbSetting = this.activity.cameraSetting.getFaceBeautySetting();
        // Progress is divided by 100 for all three values; for example, progress 35 gives 0.35
        // each.
        fbSetting.beautyLevel = ((float)progress) / 100f;
        fbSetting.whiten = ((float)progress) / 100f;
        fbSetting.redden = ((float)progress) / 100f;
        // Runs for user and programmatic changes alike, because fromUser is not checked.
        this.activity.streamingManager.updateFaceBeautySetting(fbSetting);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
