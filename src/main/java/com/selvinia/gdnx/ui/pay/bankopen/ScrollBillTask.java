/*
 * Runnable that scrolls MyBillActivity's scrollView to offset (3, 3) when run.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

class ScrollBillTask implements Runnable {
    final MyBillActivity activity;
    ScrollBillTask(MyBillActivity myBillActivity) {
        this.activity = myBillActivity;
    }
    @Override
    public void run() {
        activity.scrollView.scrollTo(3, 3);
    }
}
