/*
 * Background thread that marks every stored ScoreBean row with isread=0 as read through LitePal,
 * then notifies ExamList.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import org.litepal.LitePal;

final class ExamListMarkReadThread extends Thread {
    final ExamList activity;

    ExamListMarkReadThread(ExamList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        LitePal.updateAll(ScoreBean.class, values, "isread=0");
        // Sent only after updateAll returns, so the reload that MSG_MARKED_READ starts sees the
        // updated rows.
        activity.mHandler.sendEmptyMessage(ExamList.MSG_MARKED_READ);
    }
}
