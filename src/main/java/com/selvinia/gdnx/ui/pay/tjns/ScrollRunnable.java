/*
 * Runnable that scrolls the list activity's scrollView to the fixed position (3, 3) when run.
 */
package com.selvinia.gdnx.ui.pay.tjns;

class ScrollRunnable implements Runnable {

    final TjBillListActivity activity;

    ScrollRunnable(TjBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.scrollView.scrollTo(3, 3);
    }
}
