/*
 * Runnable whose run does nothing; it only holds a reference to the bill detail activity.
 */
package com.selvinia.gdnx.ui.pay.xa;

class NoopRunnable implements Runnable {
    final XaBillDetailActivity activity;
    NoopRunnable(XaBillDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // 空，不做任何事情
    }
}
