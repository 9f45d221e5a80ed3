/*
 * Runnable that sets emotionLayout's height to the soft keyboard height when a positive one is
 * reported, then makes the layout visible.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class StreamingSoftInputRunnable implements Runnable {
   final LiveStreamingActivity activity;

   StreamingSoftInputRunnable(LiveStreamingActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      int softInputHeight = ToastUtil.getSoftInputHeight(this.activity);
      // A height of 0 or less leaves emotionLayout at its current height.
      if(softInputHeight > 0) {
         // The height is written into the existing LayoutParams without a requestLayout call here,
         // so it takes effect on the next layout pass.
         this.activity.emotionLayout.getLayoutParams().height = softInputHeight;
      }

      this.activity.emotionLayout.setVisibility(View.VISIBLE);
   }
}
