/*
 * Handles the bill detail response. A valid item replaces the activity's bill, and its order list
 * and bill items are stored on it as JSON strings. The bill is then rendered or re-queried
 * depending on its status, and saved locally either way. Server errors go to baseHandler as
 * message 100014, while network errors render the bill already held and show a toast.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillListDetailBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillDetailHandler extends QGHttpHandler<BillListDetailBean> {
    final XaBillDetailActivity activity;

    BillDetailHandler(XaBillDetailActivity activity, Context mContext, boolean enabled) {
        super(mContext, enabled);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(BillListDetailBean billDetailBean) {
        // queryCount is reset to 1 on every response that arrives, whether valid or not.
        activity.queryCount = 1;
        if(null == billDetailBean || 0 != billDetailBean.code || null==billDetailBean.item) {
            if(null != billDetailBean && !StringUtil.isEmpty(billDetailBean.msg)) {
                activity.baseHandler.obtainMessage(100014,billDetailBean.msg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014,"获取账单详情失败").sendToTarget();
            }
            return;
        }
        activity.bill = billDetailBean.item;
        if(activity.bill.order_list != null && activity.bill.order_list.size() > 0) {
            // order_lists is only written when the list has at least one entry, so a null or empty
            // list leaves order_lists untouched.
            activity.bill.setOrder_lists(new com.google.gson.Gson().toJson(activity.bill.order_list));
        }
        if(activity.bill.getBill_item() != null) {
            activity.bill.setBill_items(new com.google.gson.Gson().toJson(activity.bill.getBill_item()));
        }
        // Status 1 or 99 renders the bill and notifies BankSubject with code 1 for this order id.
        // Any other status calls retryPayQuery. In both cases the bill is then saved by order.
        if(activity.bill.getStatus() == 1 || activity.bill.getStatus() == 99){
            activity.renderBill();
            BankSubject.getInstance().notifyBankStatusChanged(activity.bill.getOrder_id(),1);
        } else{
            activity.retryPayQuery();
        }
        LocalDataStore.saveOrUpdateBillByOrder(activity.bill);
    }

    @Override
    public void onNetWorkFailure() {
        activity.renderBill();
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.renderBill();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
