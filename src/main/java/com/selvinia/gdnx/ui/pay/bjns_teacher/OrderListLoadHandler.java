/*
 * Loads bill orders from a plain response into OrderListTeacherActivity. Stored orders of type "0"
 * are deleted, the parsed List is added to orderList, the whole list is saved and the screen is
 * refreshed. Errors are reported by toast or by message 100014 to the baseHandler. Unlike the
 * append handler, showOrdersOrEmpty is called only after a successful parse, not on errors,
 * failures or timeouts.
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

class OrderListLoadHandler extends QGHttpHandler<PlainResultBean> {
    final OrderListTeacherActivity activity;

    OrderListLoadHandler(OrderListTeacherActivity activity, Context context, boolean isdialog) {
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
        // This runs before the response is checked, so an error response still removes the stored
        // type "0" orders.
        DatabaseUtil.deleteBillOrdersByType("0");
        if(data.code == 0 || StringUtil.isEmpty(data.msg)) {
            if(data.Plain.RespCode.matches("00+") && !StringUtil.isEmpty(data.Plain.List)) {
                List<BillOrder> listOrder = new com.google.gson.Gson().fromJson(data.Plain.List, new BillOrderListTypeToken(this).getType());
                // Parsed orders are added to whatever orderList already holds; this handler does
                // not clear the list.
                this.activity.orderList.addAll(listOrder);
                DatabaseUtil.saveOrUpdateBillOrders(this.activity.orderList);
                this.activity.showOrdersOrEmpty();
            } else if(!StringUtil.isEmpty(data.Plain.Message)) {
                ToastUtil.showToast(this.activity.getApplicationContext(), data.Plain.Message);
            }
        } else {
            ToastUtil.showToast(this.activity.getApplicationContext(), data.msg);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
