/*
 * Runnable whose run body is empty, so running it has no effect. It only keeps the activity as a
 * field.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

class EmptyRunnable implements Runnable {
    final BjnsBillDetailTeacherActivity activity;

    EmptyRunnable(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
        }
    }
