package com.selvinia.gdnx.ui.live;

import android.view.View;

class StreamingRetryClickListener implements View.OnClickListener {
   final LiveStreamingActivity activity;

   StreamingRetryClickListener(LiveStreamingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       // Removing first keeps at most one orientationTask queued on mHandler.
       activity.mHandler.removeCallbacks(activity.orientationTask);
       activity.mHandler.post(activity.orientationTask);
   }
}
