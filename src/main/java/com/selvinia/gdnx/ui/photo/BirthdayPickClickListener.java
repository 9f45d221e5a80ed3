/*
 * Opens the date picker screen on click. It passes the activity's current date string under the
 * "birthday" extra and asks for a result with request code 0x42.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;

class BirthdayPickClickListener implements View.OnClickListener {
    final UploadPhotoActivity activity;

    BirthdayPickClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, DatePickerAcitivity.class);
        it.putExtra("birthday", activity.dateString);
        activity.startActivityForResult(it, 0x42);
    }
}
