/*
 * Holds a DatePickerAcitivity as a DatePicker date-change callback; onDateChanged takes no action
 * on the year, month and day it receives.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.widget.DatePicker;

final class BirthdayDateChangedListener implements DatePicker.OnDateChangedListener {
    final DatePickerAcitivity activity;

    BirthdayDateChangedListener(DatePickerAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
