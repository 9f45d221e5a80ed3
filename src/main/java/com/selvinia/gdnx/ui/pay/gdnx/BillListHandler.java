/*
 * Receives one page of the bill list for GdnxBillListActivity and posts its processing to
 * layout_center as a BillListPageTask, so the page is sorted on the view's UI thread. On a timeout
 * or failure it reports to the activity and steps pageNo back by one.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

class BillListHandler extends QGHttpHandler<BillListBean> {
    final GdnxBillListActivity activity;

    BillListHandler(GdnxBillListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.onBillsLoadTimeout();
        this.activity.pageNo--;
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.onBillsLoadFailed();
        this.activity.pageNo--;
    }

    @Override
    public void onGetDataSuccess(BillListBean result) {
        // A valid page 1 is a full reload: the cache and every list are cleared before the page
        // is sorted.
        if (this.activity.pageNo == 1 && result != null && result.code == 0) {
            LocalDataStore.deleteAllBills();
            this.activity.pendingBills.clear();
            this.activity.paidBills.clear();
            this.activity.allBills.clear();
            this.activity.ordersToRefresh.clear();
            this.activity.refundedBills.clear();
        }
        // The clearing above runs before this post, so a page 1 is never appended onto old lists.
        // A null or failed result is still posted, and the task only closes the dialog for it.
        this.activity.layout_center.post(new BillListPageTask(this, result));
    }
}
