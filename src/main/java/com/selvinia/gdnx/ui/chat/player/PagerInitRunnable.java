/*
 * Posts message 10000 to the activity's handler, which ViewImageMessageHandler answers by calling
 * initPager on the handler's thread.
 */
package com.selvinia.gdnx.ui.chat.player;

/**
 * 发送handler消息的Runnable
 * 
 * 
 */
class PagerInitRunnable implements Runnable {
    PagerInitRunnable(ViewImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.handler.obtainMessage(10000).sendToTarget();
    }
    
    final ViewImageActivity activity;
}
