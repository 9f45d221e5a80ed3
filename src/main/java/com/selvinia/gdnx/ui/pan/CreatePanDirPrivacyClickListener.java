/*
 * Click handler that calls updatePrivacyIcon(true) on the owning CreatePanDirActivity each time
 * its view is clicked.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class CreatePanDirPrivacyClickListener implements View.OnClickListener {
    CreatePanDirPrivacyClickListener(CreatePanDirActivity activity) {
        this.activity = activity;
    }

    final CreatePanDirActivity activity;

    @Override
    public void onClick(View v) {
        activity.updatePrivacyIcon(true);
    }
}
