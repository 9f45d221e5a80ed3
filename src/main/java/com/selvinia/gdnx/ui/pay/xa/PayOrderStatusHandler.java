/*
 * Handles the payment-status query for the bill shown on the detail screen. Depending on the
 * reply, it queries again, fails the payment, or sets the bill's status and renders it. Network
 * failures and timeouts call retryPayQuery until retryCount reaches 3, after which only a toast is
 * shown.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.XaPayOrderResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayOrderStatusHandler extends QGHttpHandler<XaPayOrderResultBean> {
    
    final XaBillDetailActivity activity;

    PayOrderStatusHandler(XaBillDetailActivity activity, Context mContext, boolean enabled) {
        super(mContext, enabled);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(XaPayOrderResultBean xaPayOrderResultBean) {
        try {
            // The success path needs code 0, a non-null res and H_RSP_CODE "0000". On it,
            // ORDER_STATUS "0" queries again, "1" fails the payment, "9" sets status -1, "99" sets
            // status 0, and anything else fails.
            if(null != xaPayOrderResultBean && 0==xaPayOrderResultBean.code && null != xaPayOrderResultBean.res && !StringUtil.isEmpty(xaPayOrderResultBean.res.H_RSP_CODE) && xaPayOrderResultBean.res.H_RSP_CODE.equals("0000")){
                // 根据订单状态更新账单
                if (xaPayOrderResultBean.res.ORDER_STATUS.equals("0")) {
                    activity.queryOrderStatus();
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("1")) {
                    activity.handlePayFailure();
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("9")) {
                    activity.bill.setStatus(-1);
                    activity.renderBill();
                } else if (xaPayOrderResultBean.res.ORDER_STATUS.equals("99") || xaPayOrderResultBean.res.ORDER_STATUS.equals("0")) {
                    activity.bill.setStatus(0);
                    activity.renderBill();
                } else {
                    activity.handlePayFailure();
                }
            } else{
                // Outside the success path, code 1 sets status 0 and renders the bill. A null
                // response throws here and, like any other exception, ends in handlePayFailure.
                if(xaPayOrderResultBean.code == 1) {
                    activity.bill.setStatus(0);
                    activity.renderBill();
                } else{
                    activity.handlePayFailure();
                }
            }
        }catch (Exception e) {
            activity.handlePayFailure();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Example: with retryCount at 2, a failure retries; at 3 or more, it only shows a toast.
        if(activity.retryCount >= 3) {
            ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        } else{
            activity.retryPayQuery();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        if(activity.retryCount >= 3) {
            ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        } else{
            activity.retryPayQuery();
        }
    }
}
