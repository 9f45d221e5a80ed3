/*
 * Marks every unread NotifyActivityBean row as read by changing isread from 0 to 1 in one update,
 * then sends MSG_MARKED_READ. Database errors are swallowed, so the message is sent even when the
 * update fails.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.NotifyActivityBean;

import org.litepal.LitePal;

class MarkNoticesReadTask implements Runnable {

    final NotifyActivityMoreActivity activity;

    MarkNoticesReadTask(NotifyActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread",1);
            LitePal.updateAll(NotifyActivityBean.class, values, "isread=0");
        } catch (Exception e) {
        }
        activity.mHandler.sendEmptyMessage(NotifyActivityMoreActivity.MSG_MARKED_READ);

    }
}
