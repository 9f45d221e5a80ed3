/*
 * Runnable that, when run, has its PxObjectActivity request detail through requestDetail.
 */
package com.selvinia.gdnx.ui.vote;

class ObjectLoadRunnable implements Runnable {
    final PxObjectActivity activity;

    ObjectLoadRunnable(PxObjectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.requestDetail();
    }
}
