/*
 * Handles the order detail reply. payButton is re-enabled on every outcome. A non-null order
 * replaces outer.order and is saved to the database. An order still at status -1 leads to another
 * queryOrderDetail call, and any other status sends message 10000. Timeout and failure only show a
 * toast.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformOrderItemRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

class OrderDetailHandler extends QGHttpHandler<UniformOrderItemRecBean> {
    OrderDetailHandler(SchoolUniformMyOrderDetailActivity schoolUniformMyOrderDetailActivity, Context mContext) {
        super(mContext);
        this.outer = schoolUniformMyOrderDetailActivity;
    }

    final SchoolUniformMyOrderDetailActivity outer;

    @Override
    public void onGetDataSuccess(UniformOrderItemRecBean data) {
        outer.payButton.setEnabled(true);
        // A null reply or null data leaves outer.order unchanged and sends no message.
        if (data != null && data.data != null) {
            outer.order = data.data;
            // The order is saved before the status check, so the cached copy matches outer.order
            // whichever branch runs.
            DatabaseUtil.saveOrUpdateUniformOrder(data.data);
            if (data.data.getStatus() == -1) {
                outer.queryOrderDetail();
            } else {
                // 10000: refresh the order views
                outer.handler.obtainMessage(10000).sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        outer.payButton.setEnabled(true);
        ToastUtil.show(outer, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        outer.payButton.setEnabled(true);
        ToastUtil.show(outer, "网络连接超时，请重试");
    }
}
