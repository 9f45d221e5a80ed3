/*
 * Receives one page of the bill list for TjBillListActivity and hands the sorting to
 * BillListRunnable, posted to layout_center so it runs on the UI thread.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

/**
 * Loads one page of bills. A valid page 1 first clears the local store and every in-memory list.
 */
class BillListHttpHandler extends QGHttpHandler<BillListBean> {

    final TjBillListActivity activity;

    BillListHttpHandler(TjBillListActivity activity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {

        activity.onRequestError();
        // The page counter is also decremented on failure and timeout, so a failed request does
        // not count as a loaded page.
        --activity.page;
    }

    @Override
    public void onNetWorkFailure() {

        activity.onRequestFailed();
        --activity.page;
    }

    @Override
    public void onGetDataSuccess(final BillListBean bean) {

        // Clearing happens here, before the runnable is posted, so page 1's bills are never added
        // on top of the old entries.
        if (activity.page == 1 && bean != null && bean.code == 0) {

            LocalDataStore.deleteAllBills();

            activity.pendingBills.clear();
            activity.paidBills.clear();
            activity.allBills.clear();
            activity.refreshOrders.clear();
            activity.refundedBills.clear();
        }

        activity.layout_center.post(new BillListRunnable(BillListHttpHandler.this, bean));
    }
}
