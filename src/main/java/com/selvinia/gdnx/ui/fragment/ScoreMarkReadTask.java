/*
 * Marks every unread ScoreBean row as read with one LitePal updateAll, then posts code 6 so
 * ScoreHandler clears isRefreshing and recounts unread.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import org.litepal.LitePal;

class ScoreMarkReadTask implements Runnable {
    private final ExamFragment fragment;

    ScoreMarkReadTask(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(ScoreBean.class, values, "isread=0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when the update throws.
        fragment.handler.sendEmptyMessage(6);
    }
}
