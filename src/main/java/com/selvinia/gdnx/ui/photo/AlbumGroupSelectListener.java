/*
 * Click handler that opens SelectGroupNoticeActivity in single-select mode with the current group.
 * It uses request code 1, so the pick comes back through the activity's onActivityResult.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;

class AlbumGroupSelectListener implements View.OnClickListener {
    final CreateOrEditAlbumActivity activity;

    AlbumGroupSelectListener(CreateOrEditAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Group choice is offered only when no album is being edited, so an existing album's group
        // cannot be changed here.
        if (activity.album == null) {
            Intent intent = new Intent(activity, SelectGroupNoticeActivity.class);
            intent.putExtra("group", activity.selectedGroup);
            intent.putExtra("isSingel", true);
            activity.startActivityForResult(intent, 1);
        }
    }
}
