/*
 * Pushes outer.orders to the adapter, redraws it and calls reloadDelayed, but only when the list
 * holds at least one order. A null or empty list changes nothing.
 */
package com.selvinia.gdnx.ui.uniform;

class OrderListUpdateRunnable implements Runnable {
    OrderListUpdateRunnable(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity) {
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void run() {
        if (outer.orders != null && outer.orders.size() > 0) {
            outer.adapter.setOrders(outer.orders);
            outer.adapter.notifyDataSetChanged();
            outer.reloadDelayed();
        }
    }
}
