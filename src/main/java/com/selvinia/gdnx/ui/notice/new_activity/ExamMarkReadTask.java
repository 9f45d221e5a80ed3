/*
 * Sets isread to 1 on every ScoreBean row where it is 0 through LitePal.updateAll, then posts
 * MSG_MARKED_READ. An exception is printed and swallowed, so the message is sent even when the
 * update fails.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import org.litepal.LitePal;

class ExamMarkReadTask implements Runnable {
    final ExamActivity activity;

    ExamMarkReadTask(ExamActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(ScoreBean.class, values, "isread=0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.mHandler.sendEmptyMessage(ExamActivity.MSG_MARKED_READ);
    }
}
