/*
 * Reacts to a dialog on the order detail screen. Only confirm does anything. It calls cancelOrder
 * when order_id, bill_id and oid are all non-empty, and dismiss and text events are ignored.
 */
package com.selvinia.gdnx.ui.uniform;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.string.StringUtil;

class OrderDetailCallback implements DialogTextCallback {
    OrderDetailCallback(SchoolUniformMyOrderDetailActivity schoolUniformMyOrderDetailActivity) {
        this.outer = schoolUniformMyOrderDetailActivity;
    }

    final SchoolUniformMyOrderDetailActivity outer;

    @Override
    public void onDismissDialog() {

    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // If any of the three ids is empty, confirm does nothing and no request is sent.
        if (!StringUtil.isEmpty(outer.order.getOrder_id()) &&
                !StringUtil.isEmpty(outer.order.getBill_id()) &&
                !StringUtil.isEmpty(outer.order.getOid())) {
            outer.cancelOrder();
        }
    }
}
