package com.selvinia.gdnx.ui.notice.score;

import android.widget.DatePicker;

final class DatePickerDateChangedListener implements DatePicker.OnDateChangedListener {
    final DatePickerAcitivity activity;

    DatePickerDateChangedListener(DatePickerAcitivity activity) {
        this.activity = activity;
    }

    /**
     * Date changes are ignored; nothing happens until the confirm click.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
