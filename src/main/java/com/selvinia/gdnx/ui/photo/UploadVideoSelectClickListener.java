package com.selvinia.gdnx.ui.photo;

import android.view.View;

class UploadVideoSelectClickListener implements View.OnClickListener {
    final UploadVideoActivity activity;

    UploadVideoSelectClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click calls updatePrivacyIcon with true.
        activity.updatePrivacyIcon(true);
    }
}
