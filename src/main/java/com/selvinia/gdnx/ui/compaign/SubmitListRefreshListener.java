/*
 * Refresh listener for the submit state list. Callback b retries the submit request through
 * retryRequest, and callback a does nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubmitListRefreshListener implements PullToRefreshBase.e_2<ListView> {
    final SubmitStateList submitList;

    SubmitListRefreshListener(SubmitStateList submitStateList) {
        this.submitList = submitStateList;
    }

    public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
        submitList.retryRequest();
    }
}
