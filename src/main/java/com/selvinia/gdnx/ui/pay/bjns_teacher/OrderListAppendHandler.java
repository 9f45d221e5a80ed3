/*
 * Appends the next batch of bill orders from a plain response to OrderListTeacherActivity's
 * orderList. The stored orders of type "1" are deleted first, then the whole accumulated list is
 * saved. showOrdersOrEmpty runs after every success, network failure and timeout, so the screen is
 * refreshed even when nothing was added.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.BillOrder;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class OrderListAppendHandler extends QGHttpHandler<PlainResultBean> {
    final OrderListTeacherActivity activity;

    OrderListAppendHandler(OrderListTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onFailed(String result) {
        if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }

    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // The delete runs before the response is checked, so an error response leaves no type "1"
        // orders stored.
        DatabaseUtil.deleteBillOrdersByType("1");
        if(data.code == 0 || StringUtil.isEmpty(data.msg)) {
            if(data.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(data.Plain.List)) {
                List<BillOrder> listOrder = new com.google.gson.Gson().fromJson(data.Plain.List, new BillOrderAppendTypeToken(this).getType());
                // addAll appends to what earlier loads gathered, e.g. 20 orders already held plus
                // 20 parsed gives 40, and all 40 are saved.
                this.activity.orderList.addAll(listOrder);
                DatabaseUtil.saveOrUpdateBillOrders(this.activity.orderList);
            } else if(!StringUtil.isEmpty(data.Plain.Message)) {
                ToastUtil.showToast(this.activity.getApplicationContext(), data.Plain.Message);
            }
        } else {
            ToastUtil.showToast(this.activity.getApplicationContext(), data.msg);
        }

        this.activity.showOrdersOrEmpty();
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
        this.activity.showOrdersOrEmpty();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
        this.activity.showOrdersOrEmpty();
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
