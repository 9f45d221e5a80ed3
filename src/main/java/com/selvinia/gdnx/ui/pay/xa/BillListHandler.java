/*
 * Handles a bill list page response. After the first-page reset, the merge work is posted to
 * layout_center's message queue as a BillListDataRunnable, so it runs later on the UI thread.
 * Failures and timeouts report to the activity and step the page counter back by one.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

class BillListHandler extends QGHttpHandler<BillListBean> {
    final XaBillListActivity activity;

    BillListHandler(XaBillListActivity activity, Context mContext, boolean enabled) {
        super(mContext, enabled);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.onRequestError();
        // The counter is decremented only after the activity has been told of the error, in the
        // same way as onNetWorkFailure.
        activity.page--;
    }

    @Override
    public void onNetWorkFailure() {
        activity.onRequestFailed();
        activity.page--;
    }

    @Override
    public void onGetDataSuccess(BillListBean billListBean) {
        // A valid page 1 starts fresh: stored bills and all five in-memory collections are
        // cleared before the page is merged.
        if (activity.page == 1 && billListBean != null && billListBean.code == 0) {
            LocalDataStore.deleteAllBills();
            activity.pendingBills.clear();
            activity.paidBills.clear();
            activity.allBills.clear();
            activity.refreshOrders.clear();
            activity.refundedBills.clear();
        }
        // The runnable also receives a null or failed response, and in that case it dismisses the
        // dialog.
        activity.layout_center.post(new BillListDataRunnable(this, billListBean));
    }
}
