/*
 * Forwards the two refresh callbacks of the pull-to-refresh list to the activity: b calls
 * loadFirstPage and a calls loadCurrentPage.
 */
package com.selvinia.gdnx.ui.live;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//pull to refresh 刷新事件
class LiveListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LiveListActivity activity;

    LiveListRefreshListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadCurrentPage();
    }
}
