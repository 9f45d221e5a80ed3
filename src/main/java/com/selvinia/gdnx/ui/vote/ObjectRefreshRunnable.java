/*
 * Runnable that turns on the refreshing state of PxObjectActivity's swipeLayout when run.
 */
package com.selvinia.gdnx.ui.vote;

/**
 * 开始刷新
 */
class ObjectRefreshRunnable implements Runnable {
    final PxObjectActivity activity;

    ObjectRefreshRunnable(PxObjectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.swipeLayout.setRefreshing(true);
    }
}
