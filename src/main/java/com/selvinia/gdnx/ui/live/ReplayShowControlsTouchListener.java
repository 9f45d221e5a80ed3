/*
 * Touch listener for the replay screen that calls setKeyboardVisible(false). In fullscreen it also
 * shows playLayout and asks the activity to hide the title later.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

// 点击或滑动时显示
class ReplayShowControlsTouchListener implements View.OnTouchListener {
   final LiveVideoRePlayerActivity activity;

   ReplayShowControlsTouchListener(LiveVideoRePlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
       this.activity.setKeyboardVisible(false);
       if(this.activity.isFullscreen) {
           this.activity.playLayout.setVisibility(View.VISIBLE);
           this.activity.hideTitleLater();
       }

      // Returning false lets the view keep processing the touch.
      return false;
   }
}
