/*
 * Scroll listener for PxObjectActivity's list that drives the head info bar, the center text and
 * paging. While moving, onScrolled shows or hides headInfoLayout from scroll direction and speed,
 * refilling the header and radio buttons when it shows. When scrolling stops, it clears
 * scrollingToTop, sets the center text from how far down the first visible row is, and starts a
 * load-more at the bottom when no load is running, canLoadMore allows it and noMoreData is false.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvinia.gdnx.util.AppLog;

/**
 * 评选之 onScrollListener
 */
class ObjectScrollListener extends RecyclerView.OnScrollListener {
    final PxObjectActivity activity;

    ObjectScrollListener(PxObjectActivity activity) {
        this.activity = activity;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        AppLog.logWarn("评选之onScrolled dx :" + dx + " dy : " + dy);
        int i = this.activity.layoutManager.findFirstVisibleItemPosition();
        // The head info bar shows only on a fast upward scroll, dy below -100. It hides on any
        // downward scroll, when layoutManager.findFirstVisibleItemPosition() returns 0, or while scrollingToTop is set.
        if (dy >= 0) {
            this.activity.headInfoLayout.setVisibility(View.GONE);
        } else if (i == 0) {
            this.activity.headInfoLayout.setVisibility(View.GONE);
        } else if (this.activity.scrollingToTop) {
            this.activity.headInfoLayout.setVisibility(View.GONE);
        } else if (dy < -100) {
            this.activity.headInfoLayout.setVisibility(View.VISIBLE);
            this.activity.fillHeader();
            this.activity.syncRadioButtons();
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        AppLog.logWarn("评选之onScrollStateChanged:newState " + newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once the list comes to rest.
        if (newState == 0) {
            int i = this.activity.layoutManager.findFirstVisibleItemPosition();
            // Clearing scrollingToTop once scrolling stops lets the head info bar show again on later
            // scrolls.
            this.activity.scrollingToTop = false;
            // Past row 15 the center text is set; below that it is emptied, which leaves nothing
            // for CenterTextClickListener to act on.
            if (i > 15)
                this.activity.changeCenterContent("回到顶部");
            else
                this.activity.changeCenterContent("");
            // Direction 1 is false at the bottom edge; the loading and loadingMore checks keep a
            // second page request from starting while one is in flight.
            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                AppLog.logWarn("评选之onScrollStateChanged 到达底部了");
                if (!this.activity.loading && !this.activity.loadingMore) {
                    AppLog.logWarn("评选之onScrollStateChanged 到达底部了isRefreshing false");
                    if (this.activity.canLoadMore() && !this.activity.noMoreData) {
                        AppLog.logWarn("评选之onScrollStateChanged 到达底部了 go to load more");
                        this.activity.onLoadMore();
                    }
                }
            }
            if (!ViewCompat.canScrollVertically(recyclerView, -1))
                AppLog.logWarn("评选之onScrollStateChanged 到达顶部了");
        }
    }
}
