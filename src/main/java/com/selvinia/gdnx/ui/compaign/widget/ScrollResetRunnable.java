/*
 * Scrolls TaskMainActivity's scrollView back to its origin when run; scrollToTop posts it with a
 * 300 ms delay.
 */
package com.selvinia.gdnx.ui.compaign.widget;

class ScrollResetRunnable implements Runnable{

    final TaskMainActivity activity;

    ScrollResetRunnable(TaskMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
