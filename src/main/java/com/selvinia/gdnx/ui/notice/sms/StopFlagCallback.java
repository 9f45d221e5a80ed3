/*
 * Handler callback that swallows every message by returning true once the editor is destroyed;
 * otherwise it returns false so normal handling runs.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.os.Handler;
import android.os.Message;

class StopFlagCallback implements Handler.Callback {
    final SmsEdit owner;
    StopFlagCallback(SmsEdit smsEdit) {
        owner = smsEdit;
    }
   @Override
   public boolean handleMessage(Message msg) {
      if(owner.destroyed){
         return true;
      }
      return false;
   }

}
