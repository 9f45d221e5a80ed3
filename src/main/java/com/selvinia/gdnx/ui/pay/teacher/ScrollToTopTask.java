/*
 * When run, moves the owner's pageScrollView to the position (3, 3).
 */
package com.selvinia.gdnx.ui.pay.teacher;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：顶部
 */

class ScrollToTopTask implements Runnable {

    final BillListTeacherActivity owner;

    ScrollToTopTask(BillListTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageScrollView.scrollTo(3,3);
    }
}
