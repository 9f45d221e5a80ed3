package com.selvinia.gdnx.ui.live;

class ReplayPreparedRunnable implements Runnable {
    final ReplayPreparedListener sync;

    ReplayPreparedRunnable(ReplayPreparedListener listener) {
        super();
        this.sync = listener;
    }

    @Override
    public void run() {
        this.sync.activity.resizeVideo(true);
    }
}
