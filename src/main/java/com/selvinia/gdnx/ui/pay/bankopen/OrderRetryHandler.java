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

/**
 * Works like OrderListHandler but for type "1" orders. It redraws the list after every reply,
 * and after a network failure or timeout only when orders are loaded.
 */
class OrderRetryHandler extends QGHttpHandler<PlainResultBean> {

    final OrderListActivity activity;

    OrderRetryHandler(OrderListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean bean) {
        if (bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
            ToastUtil.show(activity.getApplicationContext(), bean.msg);
        } else {
            if (bean.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(bean.Plain.List)) {
                List<BillOrder> orders = new Gson().fromJson(bean.Plain.List, new OrderRetryBillType(this).getType());
                // Type "1" orders are deleted only once a successful reply with orders has arrived.
                DatabaseUtil.deleteBillOrdersByType("1");
                // Appends to activity.orders without clearing it, then saves the whole list.
                activity.orders.addAll(orders);

                DatabaseUtil.saveOrUpdateBillOrders(activity.orders);
            } else {
                if (!StringUtil.isEmpty(bean.Plain.Message))
                    ToastUtil.show(activity.getApplicationContext(), bean.Plain.Message);
            }
        }

        // Runs on error replies too.
        activity.refreshOrderList();
    }

    @Override
    public void onFailed(String result) {
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity
                .getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        // The list is redrawn only when orders are loaded, so cached rows stay shown.
        if (!activity.orders.isEmpty())
            activity.refreshOrderList();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        // Same as on network failure: the list is redrawn after a timeout only when orders are
        // loaded.
        if (!activity.orders.isEmpty())
            activity.refreshOrderList();
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
