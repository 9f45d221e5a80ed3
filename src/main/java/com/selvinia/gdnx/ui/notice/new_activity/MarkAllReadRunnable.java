/*
 * Sets isread to 1 on every stored homework row where it is 0, through LitePal, then posts
 * MSG_RESET_DONE to the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;

import org.litepal.LitePal;

class MarkAllReadRunnable implements Runnable {
    final HomeWorkActivity activity;

    MarkAllReadRunnable(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(HomeWorkBean.class, values, "isread=0");
        } catch (Exception e) {
        }
        // Sent after the catch, so the activity is notified whether or not the update succeeded.
        activity.mHandler.sendEmptyMessage(HomeWorkActivity.MSG_RESET_DONE);
    }
}
