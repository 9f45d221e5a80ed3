/*
 * Tracks the last visible row while scrolling and loads the next page when the list comes to rest
 * at its end.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.widget.AbsListView;

import com.selvinia.gdnx.util.AppLog;

class ClassScrollListener implements android.widget.AbsListView.OnScrollListener {

    ClassScrollListener(CompainClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        AppLog.logWarn("===lastVisibleIndex111==" + fragment.lastVisibleIndex);
        // Example: first visible 15 plus 5 visible gives 20; with 20 adapter items, a total of 45,
        // nothing loading and state 0 (idle), loadMore runs.
        if (!fragment.loading && scrollState == 0 && fragment.lastVisibleIndex == fragment.adapter.getCount() && fragment.adapter.getCount() < fragment.totalCount)
            fragment.loadMore();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    final CompainClassFragment fragment;
}
