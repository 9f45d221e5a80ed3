/*
 * Runnable that holds a GdnxBillDetailActivity and does nothing when run.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

class EmptyTask implements Runnable {
    final GdnxBillDetailActivity activity;

    EmptyTask(GdnxBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
