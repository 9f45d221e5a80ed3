/*
 * Writes the attendance time type picked in a row's spinner onto the matching Contactinfo in the
 * owner adapter's contacts list. The row's index is read from the Integer tag on the row's content
 * view.
 */
package com.selvinia.gdnx.ui.adapter;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.bean.sql.Contactinfo;

class AttendTypeSelectListener implements MaterialSpinner.OnItemSelectedListener {
	final ContactAttendAdapter owner;
	final ContactAttendAdapter.AttendViewHolder holder;
	AttendTypeSelectListener(ContactAttendAdapter owner, ContactAttendAdapter.AttendViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
		int mp = (Integer) holder.content.getTag();
		Contactinfo contact = owner.contacts.get(mp);
		// Spinner position 0 sets type 3, position 1 sets type 1 and position 2 sets type 2. Any
		// other position leaves the contact unchanged.
		switch (position) {
		case 0:
			contact.attend_time_type = 3;
			owner.contacts.set(mp, contact);
			break;
		case 1:
			contact.attend_time_type = 1;
			owner.contacts.set(mp, contact);
			break;
		case 2:
			contact.attend_time_type = 2;
			owner.contacts.set(mp, contact);
			break;

		default:
			break;
		}
	}
}
