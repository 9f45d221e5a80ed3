/*
 * Exit dialog callback for LiveStreamingActivity. Confirming destroys the streaming manager, logs
 * out of the chat socket and finishes the activity. Dismissing the dialog or entering text does
 * nothing.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

class StreamingExitDialogCallback implements DialogTextCallback {
   final LiveStreamingActivity activity;

   StreamingExitDialogCallback(LiveStreamingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDialogConfirm() {
       try {
           // If destroy throws, logout is skipped. Finish still runs because it sits outside the
           // try.
           this.activity.streamingManager.destroy();
           ChatSocketManager.getInstance().logout();
       }
       catch(Exception e) {
           e.printStackTrace();
       }

       this.activity.finish();
   }

   @Override
   public void onDismissDialog() {
   }

   @Override
   public void onDialogText(String content) {
   }
}
