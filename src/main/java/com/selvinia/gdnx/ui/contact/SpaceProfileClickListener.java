/*
 * Keeps the contact detail activity it was built with and hands every click to its
 * openSpaceProfile method, ignoring the clicked view.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

/**
 * Opens the contact's space profile.
 */
class SpaceProfileClickListener implements View.OnClickListener {
    final ContactDetailMessageActivity activity;

    SpaceProfileClickListener(ContactDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.openSpaceProfile();
    }
}
