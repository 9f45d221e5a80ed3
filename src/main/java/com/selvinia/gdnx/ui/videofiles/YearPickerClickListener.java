/*
 * Click handler that opens the date picker screen seeded with the activity's current year and a
 * "select_year" origin, returning the choice to the activity under its yearRequestCode.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;

class YearPickerClickListener implements View.OnClickListener {
    final CreateOrEditVideoFilesActivity activity;

    YearPickerClickListener(CreateOrEditVideoFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DatePickerAcitivity.class);
        i.putExtra("year", activity.year).putExtra("from", "select_year");
        activity.startActivityForResult(i, activity.yearRequestCode);
    }
}
