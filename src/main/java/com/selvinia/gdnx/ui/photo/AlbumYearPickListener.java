/*
 * Click handler that opens DatePickerAcitivity with the activity's current year and a from value
 * of select_year. It uses request code 66, so the chosen year returns through onActivityResult.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;

class AlbumYearPickListener implements View.OnClickListener {
    final CreateOrEditAlbumActivity activity;

    AlbumYearPickListener(CreateOrEditAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DatePickerAcitivity.class);
        intent.putExtra("year", activity.year);
        intent.putExtra("from", "select_year");
        activity.startActivityForResult(intent, 66);
    }
}
