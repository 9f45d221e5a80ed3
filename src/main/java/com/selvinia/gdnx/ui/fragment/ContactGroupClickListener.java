/*
 * Opens the contact list for a tapped group, passing the Mygroup as the extra "group". The item
 * comes from whatever adapter is attached, so a null item is skipped, and any exception, such as a
 * failed cast, is printed and ignored.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.contact.ContactListNewActivity;

class ContactGroupClickListener implements AdapterView.OnItemClickListener {

    final ContactFragment fragment;

    ContactGroupClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Mygroup group = (Mygroup) parent.getAdapter().getItem(position);
            if (group != null) {
                fragment.startActivity(new Intent(fragment.getActivity(),
                        ContactListNewActivity.class).putExtra("group", group));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
