/*
 * Click listener that reads phoneText when clicked and passes its text as-is to the activity's
 * dialPhone.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

/**
 * Dials the number shown in phoneText.
 */
class PhoneDialClickListener implements View.OnClickListener {
    final ContactDetailMessageActivity activity;

    PhoneDialClickListener(ContactDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialPhone(activity.phoneText.getText().toString());
    }
}
