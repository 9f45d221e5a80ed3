/*
 * Applies the bill detail response to TjBillDetailActivity. A successful response replaces the
 * activity's bill, serializes its order list and bill items into JSON string fields and saves it
 * locally. It then branches on the bill status to enable the pay button, rebind the view, notify
 * BankSubject listeners or close the screen. Any other response re-enables the pay button,
 * dismisses the dialog and posts an error text to the activity's handler. Network failure and
 * timeout rebind the bill the activity already holds and re-enable the button with a toast.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class BillDetailHttpHandler extends QGHttpHandler<BillListDetailBean> {

    final TjBillDetailActivity activity;

    BillDetailHttpHandler(TjBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListDetailBean bean) {

        // Both flags are reset before any branch, so they change even when the response is null or
        // carries an error code.
        activity.payFlag = 1;
        activity.requesting = 0;

        if (bean != null) {

            if (bean.code == 0 && bean.item != null) {

                activity.bill = bean.item;
                List<BillBankOrderBean> orderList = activity.bill.order_list;
                if (orderList != null && orderList.size() > 0) {
                    // The string field is set only for a non-empty list; a null or empty
                    // order_list leaves that field as it arrived in the response.
                    activity.bill.setOrder_lists(new com.google.gson.Gson().toJson(activity.bill.order_list));
                }

                if (activity.bill.getBill_item() != null) {
                    activity.bill.setBill_items(new com.google.gson.Gson().toJson(activity.bill.getBill_item()));
                }

                LocalDataStore.saveOrUpdateBillByOrder(activity.bill);

                // Every case returns, so the error handling below runs only when code is nonzero
                // or item is null. Statuses 1 and 99 are the ones BillListRunnable files as paid.
                switch (activity.bill.getStatus()) {

                    case 1:
                    case 99:
                        activity.dialog.dismiss();
                        activity.bindBillDetail();
                        // Listeners receive the order id with status 1 here; PayResultHttpHandler
                        // sends 2 on a failed payment request.
                        BankSubject.getInstance().notifyBankStatusChanged(activity.bill.getOrder_id(), 1);
                        return;
                    case 0:
                        activity.payButton.setEnabled(true);
                        activity.payButton.setBackgroundResource(R.drawable.shape_btn_bill_blue);
                        activity.bindBillDetail();
                        return;
                    case -1:
                    case -2:
                        activity.onCountdownFinished();
                        return;
                    case -3:
                        ToastUtil.show(activity.getApplicationContext(), "此账单已删除");
                        BankSubject.getInstance().notifyBankItemAdded(activity.bill);
                        activity.finish();
                        return;

                    default:
                        activity.bindBillDetail();
                        return;

                }

            }

            // The server's msg is shown when present, otherwise a generic failure text; both paths
            // post what code 100014 to baseHandler.
            if (!StringUtil.isEmpty(bean.msg)) {
                activity.payButton.setEnabled(true);
                activity.dialog.dismiss();
                activity.baseHandler.obtainMessage(100014, bean.msg).sendToTarget();
            } else {
                activity.payButton.setEnabled(true);
                activity.dialog.dismiss();
                activity.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
            }

        } else {
            activity.payButton.setEnabled(true);
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
        }

    }

    @Override
    public void onNetWorkFailure() {

        // The bill was not replaced, so the view is rebound with the bill the activity already
        // held.
        activity.bindBillDetail();
        activity.payButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {

        activity.bindBillDetail();
        activity.payButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
