/*
 * Click listener for UpdateIDPhotoTeacherActivity whose onClick does nothing, so clicks on the
 * view it is attached to have no effect.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final UpdateIDPhotoTeacherActivity activity;

    PhotoClickListener(UpdateIDPhotoTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击不做处理
    }
}
