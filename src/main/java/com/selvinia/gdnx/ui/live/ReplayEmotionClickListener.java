/*
 * Click listener that calls toggleEmotion on LiveVideoRePlayerActivity for each click on the view
 * it is bound to.
 */
package com.selvinia.gdnx.ui.live;

import android.view.View;

class ReplayEmotionClickListener implements View.OnClickListener {
   final LiveVideoRePlayerActivity activity;

   ReplayEmotionClickListener(LiveVideoRePlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       activity.toggleEmotion();
   }
}
