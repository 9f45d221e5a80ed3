/*
 * Background task that marks every HonorInfo row with isread equal to 0 as read, then signals the
 * fragment's UI handler with message 6.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import org.litepal.LitePal;

class MarkHonorReadTask implements Runnable {
    final HonorFragment fragment;

    MarkHonorReadTask(HonorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(HonorInfo.class, values, "isread=0");
        } catch (Exception e) {

        }
        // This is sent outside the try, so the handler gets message 6 even when the database
        // update throws.
        fragment.uiHandler.sendEmptyMessage(6);
    }
}
