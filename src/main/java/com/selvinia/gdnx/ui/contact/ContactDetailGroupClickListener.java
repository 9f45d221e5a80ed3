/*
 * Consumes every group-header click on the expandable list by returning true, so a tap never
 * expands or collapses a group.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;
import android.widget.ExpandableListView;

class ContactDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ContactDetailMessageActivity activity;

    ContactDetailGroupClickListener(ContactDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        return true;
    }
}
