/*
 * A Runnable for BillDetailTeacherActivity whose run method has an empty body, so posting it has
 * no effect.
 */
package com.selvinia.gdnx.ui.pay.teacher;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：空任务
 */

class NoOpRunnable implements Runnable {

    final BillDetailTeacherActivity owner;

    NoOpRunnable(BillDetailTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
