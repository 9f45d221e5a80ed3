/*
 * Click listener that schedules the activity's captureTask on mHandler 100 ms after the click.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingCaptureClickListener implements View.OnClickListener {
   final LiveStreamingActivity activity;

   StreamingCaptureClickListener(LiveStreamingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Removing the task first leaves only one pending captureTask after rapid clicks, and it
      // runs 100 ms after the last one.
      this.activity.mHandler.removeCallbacks(this.activity.captureTask);
      this.activity.mHandler.postDelayed(this.activity.captureTask, 100);
   }
}
