package com.selvinia.gdnx.ui.vote;

/**
 * 回调数据加载完毕的结果显示
 */
class LoadResultRunnable implements Runnable {
    final PxListActivity activity;
    final boolean fromLoadMore;

    LoadResultRunnable(PxListActivity activity, boolean fromLoadMore) {
        this.activity = activity;
        this.fromLoadMore = fromLoadMore;
    }

    public void run() {
        // Every branch clears requesting and re-enables pull-to-refresh. Only the load state
        // differs: STATE_END after a load-more, STATE_LOADING after a first load, STATE_NORMAL when
        // the list cannot scroll.
        if (this.activity.isScrollable()) {
            if (this.fromLoadMore) {
                this.activity.adapter.setLoadState(PxListAdapter.STATE_END);
                this.activity.requesting = false;
                this.activity.swipeLayout.setRefreshEnabled(true);
            } else {
                this.activity.adapter.setLoadState(PxListAdapter.STATE_LOADING);
                this.activity.requesting = false;
                this.activity.swipeLayout.setRefreshEnabled(true);
                // If the first page leaves the last item on screen, no scroll can reach the
                // bottom, so the next local page is loaded at once.
                if (this.activity.isLastItemVisible()) {
                    this.activity.loadNextLocal();
                }
            }
        } else {
            this.activity.adapter.setLoadState(PxListAdapter.STATE_NORMAL);
            this.activity.requesting = false;
            this.activity.swipeLayout.setRefreshEnabled(true);
        }
    }
}
