/*
 * Runnable that turns on the refreshing state of PxListActivity's swipeLayout when run.
 */
package com.selvinia.gdnx.ui.vote;

/**
 * 开始刷新
 */
class RefreshStartRunnable implements Runnable {
    final PxListActivity activity;

    RefreshStartRunnable(PxListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.swipeLayout.setRefreshing(true);
    }
}
