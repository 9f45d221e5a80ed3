/*
 * Calls the activity's hideSoftInput on every touch event and returns false. The event stays
 * unconsumed, so the view goes on to process it normally.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.MotionEvent;
import android.view.View;

/**
 * @描述 触摸时隐藏软键盘
 *
 */

class HideInputTouchListener implements View.OnTouchListener {
    final OpenBankTeacherActivity activity;

    HideInputTouchListener(OpenBankTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
