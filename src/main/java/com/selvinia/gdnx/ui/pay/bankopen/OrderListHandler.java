/*
 * Loads orders for the order list screen. The order list from a successful reply is parsed and
 * appended to the activity's orders, the cached type "0" orders are removed, the combined list is
 * saved, and the list view is refreshed. Reply errors are toasted, the server-error failure goes
 * to baseHandler as message 100014, and network problems become toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BillOrder;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class OrderListHandler extends QGHttpHandler<PlainResultBean> {

    final OrderListActivity activity;

    OrderListHandler(OrderListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean bean) {
        // A non-zero code with an empty msg does not stop here; it falls through to the RespCode
        // check.
        if (bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
            ToastUtil.show(activity.getApplicationContext(), bean.msg);
        } else {
            // RespCode must be zeros alone ("00", "0000"). An empty List skips parsing, and the
            // list is not redrawn.
            if (bean.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(bean.Plain.List)) {
                List<BillOrder> orders = new Gson().fromJson(bean.Plain.List, new OrderListBillType(this).getType());
                // Type "0" orders are deleted only once a successful reply with orders has arrived.
                DatabaseUtil.deleteBillOrdersByType("0");

                // Orders are appended rather than replaced, so whatever activity.orders already
                // held stays in the list.
                activity.orders.addAll(orders);

                // The whole list is saved, including entries it held before this reply, not only
                // the newly parsed ones.
                DatabaseUtil.saveOrUpdateBillOrders(activity.orders);

                // refreshOrderList runs only in this branch, so a reply error leaves the list view
                // unchanged.
                activity.refreshOrderList();
            } else {
                if (!StringUtil.isEmpty(bean.Plain.Message)) {
                    ToastUtil.show(activity.getApplicationContext(), bean.Plain.Message);

                }
            }

        }
    }

    @Override
    public void onFailed(String result) {
        // Only a failure text containing the server-error phrase produces a message.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity
                .getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
