/*
 * Handles a click on one order row: it fetches the order at its fixed position from the owner's
 * orders list and opens the owner's cancel dialog with that row's holder; a null entry does
 * nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.UniformOrderBean;

class UniformOrderCancelClickListener implements View.OnClickListener {
    final UniformOrderAdapter owner;
    final int position;
    final UniformOrderAdapter.OrderViewHolder holder;

    UniformOrderCancelClickListener(UniformOrderAdapter owner, int position, UniformOrderAdapter.OrderViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is captured when the listener is built, so it must still index the same
        // order when the click arrives.
        UniformOrderBean orderBean = owner.orders.get(position);

        if (orderBean != null) {
            owner.showCancelDialog(holder, orderBean);

        }
    }
}
