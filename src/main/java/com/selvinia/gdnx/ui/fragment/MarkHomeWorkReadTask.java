/*
 * A Runnable for HomeWorkFragment that updates the HomeWorkBean table through LitePal in one call
 * and then signals the fragment's handler; it runs on whichever thread it is posted to.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;

import org.litepal.LitePal;

/**
 * 标记作业已读
 */

class MarkHomeWorkReadTask implements Runnable {

    /**
     * Held only to reach the fragment's handler.
     */
    final HomeWorkFragment homeWorkFragment;

    MarkHomeWorkReadTask(HomeWorkFragment homeWorkFragment) {
        this.homeWorkFragment = homeWorkFragment;
    }

    /**
     * Marks every unread HomeWorkBean row read. MSG_RESET_FLAG is sent even when the update throws.
     */
    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            LitePal.updateAll(HomeWorkBean.class, values, "isread=0");
        } catch (Exception e) {
        }
        homeWorkFragment.handler.sendEmptyMessage(HomeWorkFragment.MSG_RESET_FLAG);
    }
}
