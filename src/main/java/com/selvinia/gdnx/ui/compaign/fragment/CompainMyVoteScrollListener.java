/*
 * Pages CompainMyVoteFragment's list: onScroll records how far down the rows are visible, and
 * onScrollStateChanged uses that to request the next page once scrolling stops.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.widget.AbsListView;

import com.selvinia.gdnx.util.AppLog;

class CompainMyVoteScrollListener implements AbsListView.OnScrollListener {
    final CompainMyVoteFragment fragment;

    CompainMyVoteScrollListener(CompainMyVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppLog.logWarn("===lastVisibleIndex111==" + fragment.lastVisibleIndex);
        // Load the next page once scrolling stops at the end of the list
        if (!fragment.loading && scrollState == 0 && fragment.lastVisibleIndex == fragment.adapter.getCount() && fragment.adapter.getCount() < fragment.totalCount) {
            fragment.requestPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }
}
