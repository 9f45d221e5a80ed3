/*
 * Handles the bill-detail reply for the teacher bill screen. A reply with code 0 and an item
 * becomes the activity's bill. Its order list and bill items are copied into JSON string fields on
 * the same bean, then the bill is saved locally and bound to the view. Any other reply posts
 * message 100014 with the server msg, or a fixed failure text when msg is empty. Network failure
 * and timeout show toasts.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillDetailHandler extends QGHttpHandler<BillListDetailBean> {
    final BjnsBillDetailTeacherActivity activity;

    BillDetailHandler(BjnsBillDetailTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListDetailBean object) {
        if (object != null && object.code == 0 && object.item != null) {
            activity.bill = object.item;
            // The order-list JSON is written only when the list has at least one entry, so a null
            // or empty list leaves the bean's order_lists value as parsed.
            if (activity.bill.order_list != null && activity.bill.order_list.size() > 0) {
                Gson js = new Gson();
                activity.bill.setOrder_lists(js.toJson(activity.bill.order_list));
            }
            if (activity.bill.getBill_item() != null) {
                Gson js = new Gson();
                activity.bill.setBill_items(js.toJson(activity.bill.getBill_item()));
            }
            // Both JSON copies are set before this save, so the stored bill includes them. Binding
            // comes after the save.
            LocalDataStore.saveOrUpdateBillByOrder(activity.bill);
            activity.bindBill(activity.bill);
            return;
        } else if (object != null && !StringUtil.isEmpty(object.msg))
            activity.baseHandler.obtainMessage(100014, object.msg).sendToTarget();
        else
            activity.baseHandler.obtainMessage(100014, "获取账单详情失败").sendToTarget();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");

    }
}
