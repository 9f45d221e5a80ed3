/*
 * Click handler that, only while the owning activity has no video file, opens the group picker in
 * single-choice mode with the current group; the chosen group comes back under request code 1.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;

class SelectGroupClickListener implements View.OnClickListener {
    final CreateOrEditVideoFilesActivity activity;

    SelectGroupClickListener(CreateOrEditVideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.videoFile == null){
            activity.startActivityForResult(new Intent(activity, SelectGroupNoticeActivity.class).putExtra("group", activity.group).putExtra("isSingel", true), 1);
        }
    }
}
