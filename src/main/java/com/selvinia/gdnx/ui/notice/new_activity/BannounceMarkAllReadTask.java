/*
 * Marks every stored BannounceBean whose isread is 0 as read in one LitePal update, then informs
 * BannounceActivity through MSG_MARKED_READ.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.BannounceBean;

import org.litepal.LitePal;

class BannounceMarkAllReadTask implements Runnable {
    final BannounceActivity activity;

    BannounceMarkAllReadTask(BannounceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(BannounceBean.class, values, "isread=0");

        } catch (Exception e) {

        }

        // Sent after the try block, so the activity is notified even when the update throws.
        activity.mHandler.sendEmptyMessage(BannounceActivity.MSG_MARKED_READ);

    }
}
