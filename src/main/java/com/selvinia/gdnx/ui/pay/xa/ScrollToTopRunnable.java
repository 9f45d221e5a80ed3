/*
 * Runnable that scrolls the list activity's scrollView to the offset x 3, y 3.
 */
package com.selvinia.gdnx.ui.pay.xa;

class ScrollToTopRunnable implements Runnable {
    final XaBillListActivity activity;

    ScrollToTopRunnable(XaBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(3, 3);
    }
}
