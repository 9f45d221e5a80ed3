/*
 * Dialog callback whose confirm action calls the editor's send-or-retry method; typed text and
 * dismissal of the dialog do nothing.
 */
package com.selvinia.gdnx.ui.notice.sms;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class RefreshCallback implements DialogTextCallback {
    final SmsEdit owner;
    
    RefreshCallback(SmsEdit smsEdit) {
       owner=smsEdit;         
    }
   @Override
   public void onDialogText(String content) {
   }
   
   @Override
   public void onDialogConfirm() { 
      owner.sendOrRetry();
   }
   
   @Override
   public void onDismissDialog() {
   }
   
}
