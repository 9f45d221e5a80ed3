/*
 * Drives seeking from a media controller's seek bar, treating progress as thousandths of the
 * duration. While a drag is active it keeps the controls up and holds off message 2. In
 * instant-seek mode it also mutes the music stream (3) and seeks through a debounced task. On
 * release it seeks once if not in instant mode, restores audio and reposts message 2 after one
 * second.
 */
package com.selvinia.gdnx.ui.live.view;

import android.widget.SeekBar;

class MediaSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final MediaController controller;

    public void onStartTrackingTouch(SeekBar seekbar)
    {
        controller.dragging = true;
        // A 3600000 ms (one hour) timeout keeps the controls up for the whole drag; the default
        // timeout is restored on release.
        controller.show(3600000);
        // Queued message 2 is dropped so it cannot run mid-drag; onStopTrackingTouch sends it
        // again.
        controller.handler.removeMessages(2);
        // Mute while dragging so instant seeks don't produce audio bursts
        if(controller.instantSeeking)
            controller.audioManager.setStreamMute(3, true);
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser)
    {
        // Progress set by code is ignored, so only user drags seek or change the time label.
        if(!fromuser)
            return;
        // Example: a duration of 200000 ms and a progress of 250 give 200000*250/1000 = 50000 ms.
        // The long cast keeps the product out of int overflow.
        long newposition = (controller.duration * (long)progress) / 1000L;
        String time = MediaController.formatTime(newposition);
        if(controller.instantSeeking)
        {
            // Debounce: each change cancels the pending seek and schedules a new one 200 ms later,
            // so only the last position of a pause is sought.
            controller.handler.removeCallbacks(controller.lastSeekRunnable);
            controller.lastSeekRunnable = new DelayedSeekTask(this, newposition);
            controller.handler.postDelayed(controller.lastSeekRunnable, 200L);
        }
        if(controller.currentTimeView != null)
            controller.currentTimeView.setText(time);
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        if(!controller.instantSeeking)
            controller.player.seekTo((controller.duration * (long)seekbar.getProgress()) / 1000L);
        controller.show(MediaController.defaultTimeout);
        controller.handler.removeMessages(2);
        // Unmuting runs whether or not instant seeking was on.
        controller.audioManager.setStreamMute(3, false);
        controller.dragging = false;
        // Message 2 resumes 1000 ms after release.
        controller.handler.sendEmptyMessageDelayed(2, 1000L);
    }

    MediaSeekBarListener(MediaController mediacontroller)
    {
        super();
        controller = mediacontroller;
    }
}
