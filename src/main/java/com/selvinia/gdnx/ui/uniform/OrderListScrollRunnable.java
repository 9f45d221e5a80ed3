/*
 * Scrolls the order list screen's scrollView back to its top-left corner, position (0, 0), when
 * run.
 */
package com.selvinia.gdnx.ui.uniform;

class OrderListScrollRunnable implements Runnable {
    OrderListScrollRunnable(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity) {
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void run() {
        outer.scrollView.scrollTo(0, 0);
    }
}
