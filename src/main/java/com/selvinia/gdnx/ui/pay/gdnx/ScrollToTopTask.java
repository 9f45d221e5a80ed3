/*
 * Runnable that scrolls the bill list activity's scrollView to the fixed offset (3, 3) when run.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

class ScrollToTopTask implements Runnable {
    final GdnxBillListActivity activity;

    ScrollToTopTask(GdnxBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(3, 3);
    }
}
