/*
 * Requests the next page when scrolling stops at the end of the list and the server total is above
 * the loaded count. onScroll keeps pageStart as the index just past the last visible row.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.widget.AbsListView;

import com.selvinia.gdnx.util.AppLog;

class MsOrderListScrollListener implements AbsListView.OnScrollListener {

    final MsOrderListActivity activity;

    MsOrderListScrollListener(MsOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppLog.logWarn("===lastVisibleIndex111==" + activity.pageStart);
        if (!activity.loading) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // For example, with 20 rows loaded and rows 12 to 19 on screen, pageStart is 12 +
                // 8 = 20, which equals the count. With a total of 45 a load starts; with a total
                // of 20, paging stops.
                if (activity.pageStart == activity.adapter.getCount() &&
                        activity.adapter.getCount() < activity.lastVisibleItem) {
                    activity.loadTransactions();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        activity.pageStart = firstVisibleItem + visibleItemCount;
    }

}
