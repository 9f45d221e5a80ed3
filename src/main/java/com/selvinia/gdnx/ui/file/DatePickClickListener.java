package com.selvinia.gdnx.ui.file;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;

/**
 * FileName: DatePickClickListener
 * 上传文件
 */
class DatePickClickListener implements View.OnClickListener {

    final UploadFileActivity activity;

    DatePickClickListener(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DatePickerAcitivity.class);
        intent.putExtra("birthday", activity.date);
        // The current date goes out under the "birthday" key, and the pick comes back with
        // REQUEST_CODE_DATE.
        activity.startActivityForResult(intent, activity.REQUEST_CODE_DATE);
    }
}
