/*
 * Runnable whose run does nothing; it only holds the detail activity reference.
 */
package com.selvinia.gdnx.ui.pay.tjns;

class EmptyRunnable implements Runnable {

    final TjBillDetailActivity activity;

    EmptyRunnable(TjBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
