/*
 * Applies a finished load's state to PxObjectActivity's adapter and flags. If canLoadMore is
 * false, the adapter goes idle and nothing else changes.
 */
package com.selvinia.gdnx.ui.vote;

class ObjectStateRunnable implements Runnable {
    final PxObjectActivity activity;
    final int state;

    ObjectStateRunnable(PxObjectActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public void run() {
        if (!this.activity.canLoadMore()) {
            this.activity.adapter.setState(PxWorkAdapter.STATE_IDLE);
            return;
        }
        switch (this.state) {
            default:
                break;
            // State 2 means more pages: flags are cleared and refresh re-enabled before
            // onLoadMoreRequested is asked, so the chained onLoadMore sees no load in progress.
            case 2:
                this.activity.adapter.setState(PxWorkAdapter.STATE_LOADING);
                this.activity.loading = false;
                this.activity.loadingMore = false;
                this.activity.swipeLayout.setRefreshEnabled(true);
                if (this.activity.onLoadMoreRequested()) {
                    this.activity.onLoadMore();
                    break;
                }
                break;
            case 3:
                // Setting noMoreData stops ObjectScrollListener from starting more load-mores at
                // the bottom.
                this.activity.noMoreData = true;
                this.activity.adapter.setState(PxWorkAdapter.STATE_FINISHED);
                this.activity.loading = false;
                this.activity.loadingMore = false;
                this.activity.swipeLayout.setRefreshEnabled(true);
                break;
            case 1:
            case 4:
                this.activity.adapter.setState(PxWorkAdapter.STATE_IDLE);
                this.activity.loading = false;
                this.activity.loadingMore = false;
                this.activity.swipeLayout.setRefreshEnabled(true);
                break;

        }
    }
}
