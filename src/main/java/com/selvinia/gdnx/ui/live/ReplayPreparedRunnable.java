/*
 * Runnable posted by ReplayPreparedListener that calls resizeVideo(true) on the listener's
 * activity.
 */
package com.selvinia.gdnx.ui.live;

class ReplayPreparedRunnable implements Runnable {
    final ReplayPreparedListener listener;

    ReplayPreparedRunnable(ReplayPreparedListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.resizeVideo(true);
    }
}
