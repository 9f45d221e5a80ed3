/*
 * Handles the response to one bill group's order request from the submit page. On success it
 * deletes that bill's rows from the database and its group from the activity. It then either
 * submits the next group or, when none remain, finishes the page. With bank pay type 1 it first
 * opens the payment page with the returned order id; with any other type it notifies the cart and
 * page-state subjects and opens the order list. Failures show the server message or a default text
 * through the activity's baseHandler, and network problems show a toast.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.UniformCartBean;
import com.selvinia.gdnx.bean.UniformOrderIdRecBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.util.string.UniformBankUtil;

/**
 * 订单提交
 *
 */
class SubmitOrderHandler extends QGHttpHandler<UniformOrderIdRecBean> {
    final SchoolUnifromShopCartSubmitActivity activity;

    final UniformCartBean cartBean;

    SubmitOrderHandler(SchoolUnifromShopCartSubmitActivity activity, Context context, boolean isdialog, boolean isReturnString, UniformCartBean cartBean) {
        super(context, isdialog, isReturnString);
        this.activity = activity;
        this.cartBean = cartBean;

    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");

    }

    @Override
    public void onGetDataSuccess(UniformOrderIdRecBean bean) {
        if (bean.code == 0) {
            activity.hideSoftInput();
            // billId still names the group just sent, because the next group is built only in the
            // branch below.
            DatabaseUtil.deleteShopCartsByBillId(activity.billId);
            activity.cartGroups.remove(activity.billId);
            if (activity.cartGroups.size() == 0) {
                // The pay type is computed over cartItems as loaded when the page opened, not over
                // the rows left in the database.
                if (AppUtil.getCartBankPayType(activity.cartItems) == 1) {
                    ToastUtil.showToast(activity.getApplicationContext(), "支付");
                    UniformOrderBean orderBean = new UniformOrderBean();
                    orderBean.setAmount(activity.totalAmount);
                    orderBean.setNum(1);
                    orderBean.product_names = UniformBankUtil.getUniformProductName(cartBean.products);
                    orderBean.product_ids = UniformBankUtil.getUniformProductId(cartBean.products);
                    // Without a returned order id the payment page is not opened, but the activity
                    // still finishes.
                    if (bean.data != null && !StringUtil.isEmpty(bean.data.order_id)) {
                        orderBean.setOrder_id(bean.data.order_id);
                        UniformPayConfirmActivity.start(activity, orderBean, "uniform_shop_cart");
                    }


                } else {
                    ToastUtil.showToast(activity.getApplicationContext(), "提交成功");
                    ShopCartNotifier.getInstance().notifyCartCleared();
                    PageStateSubject.getInstance().notifyClosed();
                    activity.startActivity(new Intent(activity, SchoolUniformMyOrderListActivity.class));
                }
                activity.finish();

            } else {

                // Sends the next remaining group; this repeats until cartGroups is empty.
                activity.submitCart();
            }


        } else if (bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
            // Any code other than 0 is a failure; a non-empty server message is shown in
            // preference to the default text.
            activity.baseHandler.obtainMessage(100014, bean.msg).sendToTarget();

        } else {
            activity.baseHandler.obtainMessage(100014, "提交失败").sendToTarget();


        }
    }

    @Override
    public void onGetDataSuccess(String json) {
        super.onGetDataSuccess(json);
    }
}
