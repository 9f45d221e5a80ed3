/*
 * Runnable that cycles the receivers label through three loading frames, re-posting the editor's
 * loading task every 300 ms.
 */
package com.selvinia.gdnx.ui.notice.sms;

class LoadingAnimationTask implements Runnable{
   final String[] frames;
   int index;
   final SmsEdit owner;
   LoadingAnimationTask(SmsEdit smsEdit){
      owner=smsEdit;
      index=-1;
      frames = new String[] {"  正在努力加载-","  正在努力加载- -","  正在努力加载- - -"};
   }
   @Override
   public void run() {
      ++index;
      // index starts at -1, so the first run shows frame 0, and modulo 3 wraps frame 2 back to 0.
      index %= 3;
      owner.receiversNamesText.setText(frames[index]);
      owner.handler.postDelayed(owner.loadingTask, 300L);// 300ms
   }

   
}
