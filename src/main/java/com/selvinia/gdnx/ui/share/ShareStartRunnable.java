/*
 * Sends message 0 to ShareLoveDelete's delayHandler. ShareCountHandler treats message 0 as the
 * first step of its scroll.
 */
package com.selvinia.gdnx.ui.share;

class ShareStartRunnable implements Runnable {
    ShareStartRunnable(ShareLoveDelete shareLoveDelete) {
        this.outer = shareLoveDelete;
    }

    final ShareLoveDelete outer;

    @Override
    public void run() {
        outer.delayHandler.sendEmptyMessage(0);
    }
}
