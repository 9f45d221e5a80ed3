package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final ClassPhotoListActivity activity;

    UploadClickListener(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Photo mode opens the upload screen for this album. Otherwise the system video picker
        // opens, and its result returns under request code 10001.
        if (activity.photoMode)
            activity.startActivity(new Intent(activity, UploadPhotoActivity.class).putExtra("album_info", activity.album));
        else
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("video/*"), 10001);
    }
}
