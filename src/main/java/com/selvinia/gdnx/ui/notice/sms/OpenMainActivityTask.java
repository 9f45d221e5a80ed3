/*
 * Runnable posted one second after a successful send; it starts the main activity from the editor,
 * which it reaches through the handler's owner field.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.app.Activity;
import android.content.Intent;

import com.selvinia.gdnx.ui.MainActivity;

class OpenMainActivityTask implements Runnable {
    final SmsEditHandler parent;
   
    OpenMainActivityTask(SmsEditHandler smsEditHandler) {
        parent=smsEditHandler;
     }
    
   @Override
   public void run() {
      Activity activity = parent.owner;
      activity.startActivity(new Intent(activity, MainActivity.class));
   }
}
