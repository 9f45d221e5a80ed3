/*
 * Click handler for one row of a ContactAttendAdapter. It fetches the contact at its position in
 * the owner's contacts. If the owner's type is 4 it opens the meal setting screen with request
 * code 10003, and if the type is 3 it opens the attendance setting screen with 10002. Type 2 and
 * any other value do nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.attend.AttendMealSetActivity;
import com.selvinia.gdnx.ui.attend.AttendSetActivity;

class AttendTypeClickListener implements View.OnClickListener {

    final ContactAttendAdapter owner;
    final int position;

    AttendTypeClickListener(ContactAttendAdapter contactattendadapter, int position)
    {
        owner = contactattendadapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		Contactinfo contact = owner.contacts.get(position);
        switch(owner.type)
        {
        case 2:
            break;
        case 4:
        	((Activity)owner.context).startActivityForResult(new Intent(owner.context, AttendMealSetActivity.class).putExtra("contact", contact), 10003);
            break;
        case 3:
        	((Activity)owner.context).startActivityForResult(new Intent(owner.context, AttendSetActivity.class).putExtra("contact", contact), 10002);
            break;
        }
	}

}
