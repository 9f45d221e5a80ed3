/*
 * Click handler that reloads the screen's contacts through the activity's loadContacts each time
 * the bound view is tapped.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

class ContactListRefreshListener implements View.OnClickListener {
    final ContactListNewActivity activity;

    ContactListRefreshListener(ContactListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadContacts();
    }
}
