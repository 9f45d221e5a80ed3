/*
 * Runnable that sets isread to 1 on every HonorInfo row where it is 0, then signals the activity's
 * handler with MSG_MARKED_READ.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import org.litepal.LitePal;

class MarkAllReadTask implements Runnable{
    final HonorActivity activity;

    MarkAllReadTask(HonorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Any database exception is swallowed.
        try {
            ContentValues cv = new ContentValues();
            cv.put("isread", 1);
            // The condition array holds only the where clause, so all unread rows change in one
            // statement.
            LitePal.updateAll(HonorInfo.class, cv, new String[]{"isread=0"});
        } catch (Exception e) {}
        // MSG_MARKED_READ is sent even when the update above failed.
        activity.mHandler.sendEmptyMessage(HonorActivity.MSG_MARKED_READ);
    }
}
