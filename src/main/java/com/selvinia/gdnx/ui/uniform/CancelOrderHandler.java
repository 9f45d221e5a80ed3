/*
 * Handles the server reply to cancelling an order from the detail screen. Every outcome first
 * re-enables cancelButton, so the user can try again. Code 0 marks the order as status -3, passes
 * it to ShopCartNotifier.deleteOrder and refreshes the views. Any other result sends message
 * 100014 to the activity's handler, carrying the server's msg or a default failure text.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.CodeBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CancelOrderHandler extends QGHttpHandler<CodeBean> {
    CancelOrderHandler(SchoolUniformMyOrderDetailActivity schoolUniformMyOrderDetailActivity, Context mContext, boolean isDialog, boolean isDev) {
        super(mContext, isDialog, isDev);
        this.outer =schoolUniformMyOrderDetailActivity;
    }

    final SchoolUniformMyOrderDetailActivity outer;

    @Override
    public void onNetWorkTimeOut() {
        outer.cancelButton.setEnabled(true);
        ToastUtil.show(outer, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        outer.cancelButton.setEnabled(true);
        ToastUtil.show(outer, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(CodeBean data) {
        outer.cancelButton.setEnabled(true);
        if (data != null && data.code == 0) {
            // The status is set first, so deleteOrder and refreshViews both receive the order
            // already marked -3.
            outer.order.setStatus(-3);
            ToastUtil.show(outer, "取消订单成功");
            ShopCartNotifier.getInstance().deleteOrder(outer.order);
            outer.refreshViews();
        } else {
            // 100014: show an error message
            if (data != null && !StringUtil.isEmpty(data.msg)) {
                // A null reply or an empty msg takes the default text in the branch below.
                outer.handler.obtainMessage(100014, data.msg).sendToTarget();
            } else {
                outer.handler.obtainMessage(100014, "取消订单失败").sendToTarget();
            }
        }
    }

    /**
     * A raw string reply goes straight to the base class with nothing added.
     */
    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
