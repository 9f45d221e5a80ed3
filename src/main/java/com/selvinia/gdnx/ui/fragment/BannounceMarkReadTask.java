/*
 * Marks every stored announcement that has isread=0 as read by setting isread=1 through LitePal.
 * It then posts code 6 so the message handler clears postPending and recounts unread items.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.BannounceBean;

import org.litepal.LitePal;

class BannounceMarkReadTask implements Runnable {

    final BannounceFragmentNew fragment;

    BannounceMarkReadTask(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);

            LitePal.updateAll(BannounceBean.class, values, "isread=0");
        } catch (Exception ignored) {
        }

        // This is posted even when the update throws, because the exception is swallowed above.
        fragment.handler.sendEmptyMessage(6);
    }
}
