/*
 * Opens SelectGroupNoticeActivity for choosing a single group. It passes the current group and
 * uses request code 1, which identifies the returned result to CreatePanDirActivity.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;

class SelectGroupClickListener implements View.OnClickListener {
    SelectGroupClickListener(CreatePanDirActivity activity) {
        this.activity = activity;
    }

    final CreatePanDirActivity activity;

    @Override
    public void onClick(View v) {
        // the group can only be chosen when creating a new directory
        if (activity.panBean == null) {
            activity.startActivityForResult(new Intent(activity,
                    SelectGroupNoticeActivity.class).putExtra("group", activity.group).putExtra("isSingel", true), 1);
        }
    }
}
