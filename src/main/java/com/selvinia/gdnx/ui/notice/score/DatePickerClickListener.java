/*
 * Click listener that sends every click, whichever view it came from, to
 * DatePickerAcitivity.confirmSelection.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {
    final DatePickerAcitivity    activity;

    DatePickerClickListener(DatePickerAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmSelection();
    }
}
