/*
 * Click listener that reposts the activity's orientationTask on mHandler.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingOrientationClickListener implements View.OnClickListener {
   final LiveStreamingActivity activity;

   StreamingOrientationClickListener(LiveStreamingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       // Removing the task first keeps at most one orientationTask pending when clicks come before
       // it runs.
       activity.mHandler.removeCallbacks(activity.orientationTask);
       activity.mHandler.post(activity.orientationTask);
   }
}
