/*
 * Handles the payment-creation response for one order. A response carrying xa opens the payment
 * web page. Otherwise an error message goes to baseHandler as message 100014, and BankSubject is
 * notified with code 2 for that order. Network failures and timeouts only show a toast and send no
 * notification.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.XaPayResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class XaPayResultHandler extends QGHttpHandler<XaPayResultBean> {

    final XaBillDetailActivity activity;
    /**
     * orderId is kept here because the BankSubject notification needs it even when the response is
     * null.
     */
    final String orderId;

    XaPayResultHandler(XaBillDetailActivity activity, Context mContext, boolean enabled, String orderId) {
        super(mContext, enabled);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(XaPayResultBean xaPayResultBean) {
        if(null != xaPayResultBean) {
            if(null != xaPayResultBean.xa) {
                activity.openPayWebPage(xaPayResultBean);
            } else{
                // The server's msg is used when it is non-empty, and an empty msg falls back to a
                // fixed failure text.
                if(!StringUtil.isEmpty(xaPayResultBean.msg)) {
                    activity.baseHandler.obtainMessage(100014, xaPayResultBean.msg).sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
                }
                BankSubject.getInstance().notifyBankStatusChanged(orderId,2);
            }
        } else{
            activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(orderId,2);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
