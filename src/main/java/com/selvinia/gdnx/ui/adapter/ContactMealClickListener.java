/*
 * Sends a meal-mode change for the clicked contact row, taking the row position from the tag on
 * the holder's rdSpecial view.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.Contactinfo;

class ContactMealClickListener implements View.OnClickListener {
    final ContactAttendAdapter owner;
    final ContactAttendAdapter.AttendViewHolder holder;

    ContactMealClickListener(ContactAttendAdapter owner, ContactAttendAdapter.AttendViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the row position as an Integer, because a null tag throws on unboxing.
        // Contacts whose meal_type is not 40 go to submitAttend, and those at 40 go to
        // submitSpecialAttend.
        int position = (int) holder.rdSpecial.getTag();
        Contactinfo contact = owner.contacts.get(position);
        if (contact.meal_type != 40) {
            owner.submitAttend(position, contact);
        } else {
            owner.submitSpecialAttend(position, contact);
        }
    }
}
