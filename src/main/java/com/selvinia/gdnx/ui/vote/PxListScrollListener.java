/*
 * Scroll listener for PxListActivity that loads the next local page once scrolling stops at the
 * bottom of the list.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.selvinia.gdnx.util.AppLog;

/**
 * 评选之 onScrollListener
 * 底部刷新监听器
 */
class PxListScrollListener extends RecyclerView.OnScrollListener {
    final PxListActivity activity;

    PxListScrollListener(PxListActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // newState 0 is SCROLL_STATE_IDLE, and direction 1 tests whether the list can still move
        // down.
        if ((newState == 0) && (!ViewCompat.canScrollVertically(recyclerView, 1))) {
            AppLog.logWarn("评选之onScrollStateChanged 到达底部了");
            // No page loads while cacheInitialized or requesting is set, nor when isScrollable is
            // false.
            if ((this.activity.cacheInitialized) || (this.activity.requesting)) {
                return;
            }
            AppLog.logWarn("评选之onScrollStateChanged 到达底部了isRefreshing false");
            if (this.activity.isScrollable()) {
                AppLog.logWarn("评选之onScrollStateChanged 到达底部了 go to load more");
                this.activity.loadNextLocal();
            }
        }
    }
}
