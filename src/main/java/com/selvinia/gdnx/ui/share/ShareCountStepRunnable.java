/*
 * Sends message 1 to ShareLoveDelete's delayHandler, which it reaches through the
 * ShareCountHandler that posted it one second after message 0.
 */
package com.selvinia.gdnx.ui.share;

class ShareCountStepRunnable implements Runnable {
    ShareCountStepRunnable(ShareCountHandler shareCountHandler) {
        this.outer = shareCountHandler;
    }

    final ShareCountHandler outer;

    @Override
    public void run() {
        outer.outer.delayHandler.sendEmptyMessage(1);
    }
}
