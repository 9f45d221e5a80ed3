/*
 * Sends message code 10000 to the activity's handler when run, which makes the handler rebuild the
 * pager from the album list.
 */
package com.selvinia.gdnx.ui.chat;

class DelayedLoadTask implements Runnable {
    final ImageDisplayActivity activity;

    DelayedLoadTask(ImageDisplayActivity imageDisplayActivity) {
        this.activity = imageDisplayActivity;
    }

    @Override
    public void run() {
        this.activity.handler.obtainMessage(10000).sendToTarget();
    }
}
