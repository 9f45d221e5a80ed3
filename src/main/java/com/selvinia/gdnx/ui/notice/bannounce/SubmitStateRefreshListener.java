/*
 * Pull-to-refresh listener for the receipt list, holding its activity directly: the b callback
 * reloads from the server through refreshList, while the a callback does nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubmitStateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AnnounceSubmitStateListActivity activity;

    SubmitStateRefreshListener(AnnounceSubmitStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.refreshList();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

    }
}
