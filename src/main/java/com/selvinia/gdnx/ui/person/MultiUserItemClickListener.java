/*
 * Starts an account switch when a row in the MultiUser list is tapped. Without
 * WRITE_EXTERNAL_STORAGE it only stores the tapped contact in contactToSwitch, requests the
 * permission with request code 3 and leaves the list enabled. With the permission it disables the
 * list, records the contact as lastSwitchedContact for a later retry and calls switchContact.
 */
package com.selvinia.gdnx.ui.person;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.permission.PermissionUtil;

class MultiUserItemClickListener implements AdapterView.OnItemClickListener {

    final MultiUser activity;

    MultiUserItemClickListener(MultiUser activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PermissionUtil.hasPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.contactToSwitch = (Contactinfo) parent.getItemAtPosition(position);
            activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    3);
            return;
        }

        activity.userList.setEnabled(false);
        Contactinfo contact = (Contactinfo) parent.getItemAtPosition(position);
        activity.lastSwitchedContact = contact;
        activity.switchContact(contact);

    }
}
