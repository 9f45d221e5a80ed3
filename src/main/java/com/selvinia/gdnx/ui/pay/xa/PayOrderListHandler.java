/*
 * Handles a payment-status query for one bill from the list screen. The reply's ORDER_STATUS sets
 * the bill's status and its entry in refreshOrders, which is keyed by order id, and
 * mergeRefreshedOrders is then called. A failed header, a thrown exception or an unlisted status
 * stores null for the order. Network errors merge without touching the map.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.bean.XaPayOrderResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class PayOrderListHandler extends QGHttpHandler<XaPayOrderResultBean> {
    final XaBillListActivity activity;
    final BillBankBean bill;

    PayOrderListHandler(XaBillListActivity activity, Context mContext, boolean enabled, BillBankBean bill) {
        super(mContext, enabled);
        this.activity = activity;
        this.bill = bill;
    }

    @Override
    public void onGetDataSuccess(XaPayOrderResultBean xaPayOrderResultBean) {
        try {
            // Success needs code 0, a non-null res and H_RSP_CODE equal to "0000"; anything else
            // stores null for this order.
            if(null != xaPayOrderResultBean && 0 == xaPayOrderResultBean.code && null != xaPayOrderResultBean.res && !StringUtil.isEmpty(xaPayOrderResultBean.res.H_RSP_CODE) && xaPayOrderResultBean.res.H_RSP_CODE.equals("0000")){
                // ORDER_STATUS "0" sets status 1 and stores the bill, and "1" stores null and sets
                // -1. "9" sets -1 and stores the bill, and "99" sets 0 and stores the bill. A null
                // ORDER_STATUS throws here and ends in the catch.
                if (xaPayOrderResultBean.res.ORDER_STATUS.equals("0")) {
                    bill.setStatus(1);
                    activity.refreshOrders.put(bill.getOrder_id(),bill);
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("1")) {
                    activity.refreshOrders.put(bill.getOrder_id(),null);
                    bill.setStatus(-1);
                    activity.mergeRefreshedOrders();
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("9")) {
                    bill.setStatus(-1);
                    activity.refreshOrders.put(bill.getOrder_id(),bill);
                    activity.mergeRefreshedOrders();
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("99") || xaPayOrderResultBean.res.ORDER_STATUS.equals("0")) {
                    bill.setStatus(0);
                    activity.refreshOrders.put(bill.getOrder_id(),bill);
                    activity.mergeRefreshedOrders();
                } else {
                    activity.refreshOrders.put(bill.getOrder_id(),null);
                    activity.mergeRefreshedOrders();
                }
            } else{
                activity.refreshOrders.put(bill.getOrder_id(),null);
                activity.mergeRefreshedOrders();
            }
        }catch (Exception e) {
            activity.refreshOrders.put(bill.getOrder_id(),null);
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
}
