/*
 * Thread whose run only posts a GroupDetailTask on the activity's baseHandler after the current
 * delayMillis. The request therefore runs on that handler's thread, and successive loads are
 * staggered by the 200 ms each task adds.
 */
package com.selvinia.gdnx.ui;

class GroupDetailLoader extends Thread {

    final BaseActivity activity;
    final int page;
    final String groupId;

    GroupDetailLoader(BaseActivity activity, int page, String groupId) {
        this.activity = activity;
        this.page = page;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        activity.baseHandler.postDelayed(new GroupDetailTask(this),
                activity.delayMillis);
    }
}
