/*
 * Handles the reply to loading a bill's details. On a reply with code 0 and an item, it stores the
 * item on the activity as billBean and fills the order_lists and bill_items JSON strings from the
 * parsed lists. It then binds the detail view and saves the bill locally. Other replies post the
 * server msg, or a fixed failure text, through the activity's baseHandler, and network failure and
 * timeout show toasts.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillDetailLoadHandler extends QGHttpHandler<BillListDetailBean>{

    BillDetailLoadHandler(MsBillDetailActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListDetailBean result) {
        if (result != null && result.code == 0 && result.item != null) {
            activity.billBean = result.item;
            // The JSON strings are filled before bindBillDetail and the local save, so both see
            // them; an empty order_list leaves order_lists untouched.
            if (activity.billBean.order_list != null && activity.billBean.order_list.size() > 0) {
                activity.billBean.setOrder_lists(new Gson().toJson(activity.billBean.order_list));
            }

            if (activity.billBean.getBill_item() != null) {
                activity.billBean.setBill_items(new Gson().toJson(activity.billBean.getBill_item()));
            }
            activity.bindBillDetail();
            LocalDataStore.saveOrUpdateBillByOrder(activity.billBean);
        }else{
            if(!StringUtil.isEmpty(result.msg)){
                activity.baseHandler.obtainMessage(100014,result.msg).sendToTarget();
            }else{
                activity.baseHandler.obtainMessage(100014,"获取账单详情失败").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    final MsBillDetailActivity activity;
}
