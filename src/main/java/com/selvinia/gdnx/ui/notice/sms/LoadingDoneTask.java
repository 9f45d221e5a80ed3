/*
 * Loads the editor's data, then sends message 7 so the handler stops the loading animation and
 * refreshes receiver names.
 */
package com.selvinia.gdnx.ui.notice.sms;

class LoadingDoneTask implements Runnable {
    final SmsEditHandler parent;
   
    LoadingDoneTask(SmsEditHandler smsEditHandler) {
        parent=smsEditHandler;
     }

    @Override
    public void run() {
        parent.owner.loadData();
        parent.owner.handler.sendEmptyMessage(7);
    }
}
