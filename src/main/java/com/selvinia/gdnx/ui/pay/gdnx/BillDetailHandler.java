/*
 * Applies a fetched bill detail to GdnxBillDetailActivity. A failed or empty response closes the
 * dialog and posts message 100014 with the server text or a fixed fallback. A valid item replaces
 * activity.bill and has its order list and bill items copied into JSON string fields. The bill is
 * then either shown as settled and announced through BankSubject, or handed to retryPay, and in
 * both cases it is saved locally by order.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillDetailHandler extends QGHttpHandler<BillListDetailBean> {
    final GdnxBillDetailActivity activity;

    BillDetailHandler(GdnxBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListDetailBean data) {
        // Both flags are reset before any check, so they hold these values after a failed response
        // too.
        activity.payFlag = 1;
        activity.payEnableFlag = 0;
        if (data == null || data.code != 0 || data.item == null) {
            if (data != null && !StringUtil.isEmpty(data.msg)) {
                activity.dialog.dismiss();
                activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
                return;
            }
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
            return;
        }
        activity.bill = data.item;
        if (activity.bill.order_list != null && activity.bill.order_list.size() > 0) {
            activity.bill.setOrder_lists(new Gson().toJson(activity.bill.order_list));
        }
        if (activity.bill.getBill_item() != null) {
            activity.bill.setBill_items(new Gson().toJson(activity.bill.getBill_item()));
        }
        // Status 1 and 99 are the values that BillListPageTask files as paid; any other status
        // goes to retryPay without closing the dialog here.
        if (activity.bill.getStatus() == 1 || activity.bill.getStatus() == 99) {
            activity.dialog.dismiss();
            activity.bindBill();
            BankSubject.getInstance().notifyBankStatusChanged(activity.bill.getOrder_id(), 1);
        } else {
            activity.retryPay();
        }
        LocalDataStore.saveOrUpdateBillByOrder(activity.bill);
    }

    @Override
    public void onNetWorkFailure() {
        // A failed request leaves activity.bill unchanged and binds it again before the toast.
        activity.bindBill();
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.bindBill();
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
