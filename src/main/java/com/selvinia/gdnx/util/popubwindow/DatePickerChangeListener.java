/*
 * Date-change handler that ignores every change; the picker keeps its own value for later reading.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.widget.DatePicker;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    final PopupHelper helper;

    DatePickerChangeListener(PopupHelper helper) {
        this.helper = helper;
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
