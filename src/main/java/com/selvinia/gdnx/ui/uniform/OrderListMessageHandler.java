/*
 * Handles message 10000 for the order list screen. It dismisses outer.dialog, then either hands
 * orders to the adapter and redraws, or hides the list when there are no orders. Other message
 * codes are only passed to the base class.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.WeakRefHandler;

class OrderListMessageHandler extends WeakRefHandler {
    OrderListMessageHandler(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity, Context mContext) {
        super(mContext);
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10000) {
            outer.dialog.dismiss();
            // A null or empty orders list hides the list, but this handler does not show the
            // no-data text.
            if (outer.orders != null && outer.orders.size() > 0) {
                outer.listView.setVisibility(View.VISIBLE);
                outer.adapter.setOrders(outer.orders);
                outer.adapter.notifyDataSetChanged();
            } else {
                outer.listView.setVisibility(View.GONE);
            }
        }
    }
}
