/*
 * Thread whose run only posts a GroupListTask on the activity's baseHandler with no delay, so the
 * request runs on that handler's thread.
 */
package com.selvinia.gdnx.ui;

class GroupListLoader extends Thread {

    final BaseActivity activity;

    GroupListLoader(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.baseHandler.postDelayed(new GroupListTask(this), 0L);
    }
}
