/*
 * A click listener bound to a GetPhotoTeacherActivity; its onClick body is empty, so clicks have
 * no effect.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.View;

class GetPhotoSecondClickListener implements
        View.OnClickListener {
    
    
    final GetPhotoTeacherActivity activity;
    GetPhotoSecondClickListener(GetPhotoTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
