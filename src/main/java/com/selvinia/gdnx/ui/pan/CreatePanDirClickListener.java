package com.selvinia.gdnx.ui.pan;

import android.view.View;

class CreatePanDirClickListener implements View.OnClickListener {
    CreatePanDirClickListener(CreatePanDirActivity activity) {
        this.activity = activity;
    }

    final CreatePanDirActivity activity;

    @Override
    public void onClick(View v) {
        activity.updatePrivacyIcon(true);
    }
}
