/*
 * Queries the payment result for a single bill from the list screen. A bizCode of "4404" resets
 * the bill to status 0 and puts it into refreshOrders before merging. Any other code leaves the
 * bill unmerged. Failure, timeout and onFailed merge without touching the bill.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.bean.GdnxPayResResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/** 支付结果查询
 */
class PayResultQueryHttpHandler extends QGHttpHandler<GdnxPayResResultBean> {

    final TjBillListActivity activity;
    final BillBankBean bill;

    PayResultQueryHttpHandler(TjBillListActivity activity, Context context, boolean isDialog, BillBankBean bill) {
        super(context, isDialog);

        this.activity = activity;
        this.bill = bill;
    }

    @Override
    public void onGetDataSuccess(GdnxPayResResultBean bean) {

        // A null bean, res or bizCode throws here, and the catch puts the bill into refreshOrders
        // with its status unchanged before merging.
        try {
            String bizCode = bean.res.getBizCode();
            if (bizCode.equals("4404")) {
                this.bill.setStatus(0);
                activity.refreshOrders.put(bill.getOrder_id(), bill);
                activity.mergeRefreshedOrders();
            }
        } catch (Exception e) {

            activity.refreshOrders.put(bill.getOrder_id(), bill);
            activity.mergeRefreshedOrders();

        }
    }

    @Override
    public void onNetWorkFailure() {

        activity.mergeRefreshedOrders();
    }

    @Override
    public void onNetWorkTimeOut() {

        activity.mergeRefreshedOrders();
    }

    @Override
    public void onFailed(String result) {
        super.onFailed(result);
        activity.mergeRefreshedOrders();
    }
}
