/*
 * Runnable that, each time it runs, scrolls MyBillTeacherActivity's scrollView to the offset (3,
 * 3).
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

class ScrollRunnable implements Runnable {
    final MyBillTeacherActivity activity;

    ScrollRunnable(MyBillTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(3, 3);
    }
}
