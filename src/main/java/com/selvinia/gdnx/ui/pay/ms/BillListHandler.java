/*
 * Receives one page of bills for MsBillListActivity and passes the parsed page to BillListPostTask
 * through a post on the layout_center view. The activity's requestCount tells the handler which
 * request this is. Both failure callbacks decrement that counter before calling back into the
 * activity.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

/**
 * 拉取所有账单
 */
class BillListHandler extends QGHttpHandler<BillListBean> {

    final MsBillListActivity activity;

    BillListHandler(MsBillListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.requestCount--;
        activity.onPaidFetched();
    }

    @Override
    public void onNetWorkFailure() {
        activity.requestCount--;
        activity.onPaidFailed();
    }

    @Override
    public void onGetDataSuccess(BillListBean arg0) {

        // On a valid reply to the first request the local store and all four lists are cleared.
        if(activity.requestCount == 1 && arg0 != null && arg0.code == 0){
            LocalDataStore.deleteAllBills();
            activity.bePaidBills.clear();
            activity.paidBills.clear();
            activity.allBills.clear();
            activity.refundedBills.clear();
        }

        // The list work is posted to run after the clearing above, on the view's thread.
        activity.layout_center.post(new BillListPostTask(this, arg0));
    }
}
