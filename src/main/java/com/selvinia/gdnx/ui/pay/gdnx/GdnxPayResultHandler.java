/*
 * Turns a payment-result response into a status on one bill: 1, 0 or -2. It stores the bill in
 * activity.ordersToRefresh under its order id. Most outcomes then call
 * activity.updateRefreshedOrders, but the two status-1 paths only record the bill. Network failure
 * and timeout call updateRefreshedOrders without touching or recording the bill.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.bean.GdnxPayResResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class GdnxPayResultHandler extends QGHttpHandler<GdnxPayResResultBean> {
    final GdnxBillListActivity activity;
    final BillBankBean bill;
    GdnxPayResultHandler(GdnxBillListActivity activity, Context context, boolean isdialog,BillBankBean bill) {
        super(context, isdialog);
        this.activity = activity;
        this.bill = bill;
    }
    @Override
    public void onGetDataSuccess(GdnxPayResResultBean data) {
        try {
            // A null body, nonzero code or missing res all count as status 0.
            if(data == null || data.code != 0 || data.res == null){
                bill.setStatus(0);
                activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                activity.updateRefreshedOrders();
            }else{
                // If getBizCode returns null, equals throws, and the catch below turns that into
                // status 0.
                if(data.res.getBizCode().equals("200")){
                    bill.setStatus(1);
                    activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                }else if(data.res.getBizCode().equals("4404") || data.res.getBizCode().equals("4600") || data.res.getBizCode().equals("5210") || data.res.getBizCode().equals("5120")){
                    bill.setStatus(0);
                    activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                    activity.updateRefreshedOrders();
                }else if(data.res.getBizCode().equals("5500")){
                    bill.setStatus(-2);
                    bill.setStatus(-2);
                    activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                    activity.updateRefreshedOrders();
                }else if(data.res.getBizCode().equals("SUCCESS")){
                    // When bizCode is "SUCCESS" but the order status is empty, nothing is set,
                    // recorded or refreshed.
                    if(!StringUtil.isEmpty(data.res.getOrderStatus())){
                        // "W" and "F" give 0, "S" gives 1, and "U" or any other value gives -2.
                        if(data.res.getOrderStatus().equals("W") || data.res.getOrderStatus().equals("F")){
                            bill.setStatus(0);
                            activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                            activity.updateRefreshedOrders();
                        }else if(data.res.getOrderStatus().equals("S")){
                            bill.setStatus(1);
                            activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                        }else if(data.res.getOrderStatus().equals("U")){
                            bill.setStatus(-2);
                            activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                            activity.updateRefreshedOrders();
                        }else{
                            bill.setStatus(-2);
                            activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                            activity.updateRefreshedOrders();
                        }
                    }
                }else{
                    // Any business code not matched above gives -2.
                    bill.setStatus(-2);
                    activity.ordersToRefresh.put(bill.getOrder_id(), bill);
                    activity.updateRefreshedOrders();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the response falls back to status 0 and still triggers
            // the update.
            bill.setStatus(0);
            activity.ordersToRefresh.put(bill.getOrder_id(), bill);
            activity.updateRefreshedOrders();
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.updateRefreshedOrders();
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.updateRefreshedOrders();
    }
}
