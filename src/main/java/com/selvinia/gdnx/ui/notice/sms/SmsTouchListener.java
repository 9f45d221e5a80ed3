/*
 * Touch listener that blocks touches while receivers load, showing a wait toast and returning
 * true; otherwise it returns false so the view handles the touch.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class SmsTouchListener implements View.OnTouchListener {
    final SmsEdit owner;
    
    SmsTouchListener(SmsEdit smsEdit){
        owner=smsEdit;
    }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      if (owner.loadingReceivers) {
         Toast.makeText(owner, "正在加载收件人,请稍候", Toast.LENGTH_SHORT).show();
         // consume the touch while input is disabled
         return true;
      }
      return false;
   }
}
