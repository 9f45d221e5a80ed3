/*
 * Click handler bound to one CreateOrEditVideoFilesActivity; it ignores which view was clicked and
 * leaves all the work to the activity.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

/**
 * Any click toggles privacy by calling togglePrivates(true).
 */
class PrivatesToggleClickListener implements View.OnClickListener {
    final CreateOrEditVideoFilesActivity activity;

    PrivatesToggleClickListener(CreateOrEditVideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePrivates(true);
    }
}
