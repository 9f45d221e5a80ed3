/*
 * Runnable that, when run, scrolls the bill list activity's parentScrollView to the offset (3, 3).
 */
package com.selvinia.gdnx.ui.pay.ms;

class BillListScrollRunnable
    implements Runnable
{
    BillListScrollRunnable(MsBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parentScrollView.scrollTo(3, 3);
    }

    final MsBillListActivity activity;
}
