/*
 * Background task that sets isread to 1 on each BannounceBean row whose isread is 0, using LitePal
 * updateAll, then posts code 6 to the fragment's handler.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.BannounceBean;

import org.litepal.LitePal;

class BannounceMarkReadRunnable implements Runnable {
    final BannounceFragment fragment;

    BannounceMarkReadRunnable(BannounceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(BannounceBean.class, values, "isread=0");
        } catch (Exception e) {
        }
        // Any exception from the update is dropped, so code 6 is still posted and the unread count
        // is refreshed from whatever the table then holds.
        fragment.handler.sendEmptyMessage(6);
    }
}
