/*
 * Click listener bound to UploadVideoActivity. It holds no state of its own and leaves all the
 * work to the activity's method.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

class UploadVideoPrivacyClickListener implements View.OnClickListener {
    final UploadVideoActivity activity;

    UploadVideoPrivacyClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click calls updatePrivacyIcon with true.
        activity.updatePrivacyIcon(true);
    }
}
