/*
 * Marks every unread SmsBean row as read with one LitePal updateAll, then posts code 6 so
 * SmsHandler clears refreshing and recounts unread.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.SmsBean;

import org.litepal.LitePal;

class SmsMarkReadTask implements Runnable {
    private final ShortMessageFragment fragment;

    SmsMarkReadTask(ShortMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(SmsBean.class, values, "isread=0");
        } catch (Exception e) {
        }
        // Posted even when the update throws; the exception is swallowed.
        fragment.handler.sendEmptyMessage(6);
    }
}
