/*
 * Holds an EditUserDetail reference and gives the date-changed callback an empty body, so picker
 * changes have no effect through this class.
 */
package com.selvinia.gdnx.ui.person;

import android.widget.DatePicker;

class EditUserDetailDateChangeListener implements DatePicker.OnDateChangedListener {

    final EditUserDetail activity;

    EditUserDetailDateChangeListener(EditUserDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }
}
