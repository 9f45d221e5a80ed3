/*
 * Marks every stored honor as read on a background thread. One LitePal update sets isread to 1 on
 * rows where it is 0, then MSG_UPDATE makes the handler refresh the list.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import org.litepal.LitePal;

class MarkHonorsReadThread extends Thread {
    final HonorList honorList;

    MarkHonorsReadThread(final HonorList honorList) {
        super();
        this.honorList = honorList;
    }

    @Override
    public void run() {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("isread", 1);
            LitePal.updateAll(HonorInfo.class, contentValues, "isread=0");
            // Any exception skips the refresh message, leaving the list as it was.
            this.honorList.mHandler.sendEmptyMessage(HonorList.MSG_UPDATE);
        }
        catch (Exception ex) {}
    }
}
