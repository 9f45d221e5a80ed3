/*
 * Touch listener that calls setKeyboardVisible(true) on the replay activity for each touch it
 * receives.
 */
package com.selvinia.gdnx.ui.live;

import android.view.MotionEvent;
import android.view.View;

class ReplayHideControlsTouchListener implements View.OnTouchListener {
   final LiveVideoRePlayerActivity activity;

   ReplayHideControlsTouchListener(LiveVideoRePlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
       this.activity.setKeyboardVisible(true);
       // Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
       return false;
   }
}
