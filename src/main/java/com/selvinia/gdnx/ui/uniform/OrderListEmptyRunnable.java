/*
 * Shows the order list screen's no-data text and hides the list, but only when page 1 is showing
 * and the adapter holds no orders. On later pages, or with no adapter, nothing changes.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;

class OrderListEmptyRunnable implements Runnable {
    OrderListEmptyRunnable(SchoolUniformMyOrderListActivity schoolUniformMyOrderListActivity) {
        this.outer = schoolUniformMyOrderListActivity;
    }

    final SchoolUniformMyOrderListActivity outer;

    @Override
    public void run() {
        if (outer.pageIndex == 1) {
            if (outer.adapter != null && outer.adapter.getCount() == 0) {
                outer.listView.setVisibility(View.GONE);
                outer.noDataText.setVisibility(View.VISIBLE);
            }
        }
    }
}
