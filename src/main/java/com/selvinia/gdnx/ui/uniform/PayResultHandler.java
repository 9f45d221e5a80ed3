/*
 * Handles the reply to the pay-order request sent from the confirm sheet. A non-empty encrypt
 * value in the reply opens UniformWebViewActivity with it and closes the sheet. Any other reply
 * sends a failure text to the activity's base handler as message 100014.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformMsPayResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayResultHandler extends QGHttpHandler<UniformMsPayResultBean> {
    final UniformPayConfirmActivity activity;

    PayResultHandler(UniformPayConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(UniformMsPayResultBean payResultBean) {
        // Enabled again on every outcome, undoing the disable in submitPay so the user can retry.
        activity.confirmButton.setEnabled(true);
        if (payResultBean != null && payResultBean.data != null) {
            if (!StringUtil.isEmpty(payResultBean.data.encrypt)) {
                // The amount is passed on as text, made by string concatenation.
                UniformWebViewActivity.start(activity, payResultBean.data.encrypt, activity.order.getOrder_id(), activity.order.getAmount() + "", activity.order.getOid(), activity.from);
                activity.finish();
            } else {
                activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            }
        } else {
            // Prefers the server's msg and falls back to the fixed payment-failed text.
            if (payResultBean != null && !StringUtil.isEmpty(payResultBean.msg)) {
                activity.baseHandler.obtainMessage(100014, payResultBean.msg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.confirmButton.setEnabled(true);
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.confirmButton.setEnabled(true);
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }
}
