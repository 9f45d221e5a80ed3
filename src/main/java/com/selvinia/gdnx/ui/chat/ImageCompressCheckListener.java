/*
 * Copies the compress checkbox state into the activity's compress flag, then calls
 * updateSelection, which applies that flag to the current image and to every selected image.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.CompoundButton;

/**
 * image compress listener
 */
class ImageCompressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageDisplayActivity activity;

    ImageCompressCheckListener(ImageDisplayActivity imageDisplayActivity) {
        this.activity = imageDisplayActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.compress = isChecked;
        this.activity.updateSelection();
    }
}
