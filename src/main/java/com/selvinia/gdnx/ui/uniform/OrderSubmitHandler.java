/*
 * Handles the reply to submitting one group of cart items, keyed by the cart screen's billId. On
 * code 0 that bill's cart rows are deleted from the database and the bill is dropped from
 * cartGroups, and submitCart runs again while groups remain. After the last group, the cart's pay
 * type chooses between opening payment confirmation with an order built from the cart and the
 * reply's order id, or notifying observers, opening the order list and closing the cart. A nonzero
 * code posts message 100014 with the reply's msg, or a fixed failure text, to the activity's
 * baseHandler; timeouts and failures only show a toast.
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

class OrderSubmitHandler extends QGHttpHandler<UniformOrderIdRecBean> {

    final UniformCartBean cart;
    final SchoolUniformShopCartActivity shopCartActivity;

    OrderSubmitHandler(SchoolUniformShopCartActivity shopCartActivity,
                              Context mContext,
                              boolean isShowDialog,
                              boolean isReturnString,
                              UniformCartBean cart) {

        super(mContext, isShowDialog, isReturnString);

        this.shopCartActivity = shopCartActivity;
        this.cart = cart;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(shopCartActivity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(shopCartActivity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(UniformOrderIdRecBean s) {


        if (s.code==0) {
            shopCartActivity.hideSoftInput();
            // Rows are deleted by the same billId that is then removed from cartGroups, so the
            // stored cart and the in-memory groups drop the same bill.
            DatabaseUtil.deleteShopCartsByBillId(shopCartActivity.billId);
            shopCartActivity.cartGroups.remove(shopCartActivity.billId);
            // An empty cartGroups means every group has now been submitted.
            if (shopCartActivity.cartGroups.size() == 0) {

                // Pay type 1 takes the payment path; any other value ends as a plain submission.
                if(AppUtil.getCartBankPayType(shopCartActivity.cartItems)==1) {
                    ToastUtil.show(shopCartActivity.getApplicationContext(), "支付");
                    UniformOrderBean uniformOrderBean = new UniformOrderBean();
                    // Amount is the activity's totalAmount with num fixed at 1, while product
                    // names and ids come only from this handler's cart.
                    uniformOrderBean.setAmount(shopCartActivity.totalAmount);
                    uniformOrderBean.setNum(1);
                    uniformOrderBean.product_names = UniformBankUtil.getUniformProductName(cart.products);
                    uniformOrderBean.product_ids =  UniformBankUtil.getUniformProductId(cart.products);
                    // Payment confirmation opens only when the reply carries a non-empty order id;
                    // without one only the toast shows and the cart screen stays open.
                    if(s.data!=null && !StringUtil.isEmpty(s.data.order_id)) {
                        uniformOrderBean.setOrder_id(s.data.order_id);
                        UniformPayConfirmActivity.start(shopCartActivity, uniformOrderBean, "uniform_shop_cart");
                    }
                } else{
                    ToastUtil.show(shopCartActivity.getApplicationContext(), "提交成功");
                    ShopCartNotifier.getInstance().notifyCartCleared();
                    // Observers are told the cart is cleared and the page is closed before the
                    // order list starts and this screen finishes.
                    PageStateSubject.getInstance().notifyClosed();
                    shopCartActivity.startActivity(new Intent(shopCartActivity, SchoolUniformMyOrderListActivity.class));
                    shopCartActivity.finish();
                }


            } else {
                // Groups still remain in cartGroups, so submitCart is called again with this same
                // chain of handling on its reply.
                shopCartActivity.submitCart();
            }
        } else if (s.code!=0 && !StringUtil.isEmpty(s.msg)) {
            // The server's message is passed on as the text of message 100014.
            shopCartActivity.baseHandler.obtainMessage(100014, s.msg).sendToTarget();
        } else {
            shopCartActivity.baseHandler.obtainMessage(100014, "提交失败").sendToTarget();
        }
    }

    @Override
    public void onGetDataSuccess(String s) {
        // The string form of the reply gets no handling of its own here and goes straight to the
        // base class.
        super.onGetDataSuccess(s);
    }
}
