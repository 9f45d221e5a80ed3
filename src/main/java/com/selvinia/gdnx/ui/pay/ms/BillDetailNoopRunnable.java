/*
 * Runnable bound to a bill detail activity whose run method does nothing.
 */
package com.selvinia.gdnx.ui.pay.ms;

class BillDetailNoopRunnable implements Runnable {

    BillDetailNoopRunnable(MsBillDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
    }

    final MsBillDetailActivity activity;
}
