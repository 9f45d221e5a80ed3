/*
 * Receives one page of the bill list from the server for MyBillActivity. Timeout and failure lower
 * the activity's loadCount by one and report the error to it. Success posts a BillListUiUpdater to
 * the activity's center view, so the list handling runs on the UI thread.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.bean.BillListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;

class BillListHandler extends QGHttpHandler<BillListBean> {

    final MyBillActivity activity;

    BillListHandler(MyBillActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.loadCount--;

        activity.onLoadTimeout();
    }

    @Override
    public void onNetWorkFailure() {
        activity.loadCount--;

        activity.onLoadFailed();
    }

    @Override
    public void onGetDataSuccess(BillListBean result) {//第一次成功取到账单后才清空表后添加数据
        // Only a good page received while loadCount is 1 wipes the stored bills and all four
        // lists; later pages add to what earlier pages put there.
        if (activity.loadCount == 1 && result != null && result.code == 0) {
            LocalDataStore.deleteAllBills();

            activity.bePaidBills.clear();
            activity.paidBills.clear();
            activity.allBills.clear();
            activity.refundedBills.clear();
        }

        activity.layout_center.post(new BillListUiUpdater(this, result));
    }
}
