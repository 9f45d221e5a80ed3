/*
 * Handles the reply to a payment request on the bill detail screen. When the reply carries a tjns
 * object, it is handed to launchPay and the pay button is left as it is. Otherwise the button is
 * re-enabled, the server msg or a generic failure text is posted to the handler, and BankSubject
 * listeners get the order id with status 2. Network failure and timeout re-enable the button with
 * a toast but send no status.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TJPayResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayResultHttpHandler extends QGHttpHandler<TJPayResultBean> {

    final TjBillDetailActivity activity;
    /**
     * Order id fixed when the handler is built; it is reported to listeners on either failure
     * path.
     */
    final String orderId;

    PayResultHttpHandler(TjBillDetailActivity activity, Context context, boolean isdialog, String orderId) {
        super(context, isdialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(TJPayResultBean tjPayResult) {

        if (tjPayResult != null) {

            if (tjPayResult.tjns != null) {
                activity.launchPay(tjPayResult);
            } else {

                // The button is re-enabled on each path where launchPay is not reached, so payment
                // can be started again.
                activity.payButton.setEnabled(true);

                if (!StringUtil.isEmpty(tjPayResult.msg)) {
                    activity.baseHandler.obtainMessage(100014, tjPayResult.msg).sendToTarget();

                } else {
                    activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
                }

                BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
            }
        } else {
            activity.payButton.setEnabled(true);
            activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
        }
    }

    @Override
    public void onNetWorkFailure() {

        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        activity.payButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {

        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.payButton.setEnabled(true);
    }
}
