package com.selvinia.gdnx.ui.contact;

import android.view.View;

/**
 * Despite the name, this click dials the number shown in phoneText.
 */
class ContactNameSaveListener implements View.OnClickListener {
    final ContactDetailMessageActivity activity;

    ContactNameSaveListener(ContactDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialPhone(activity.phoneText.getText().toString());
    }
}
