/*
 * Hides the activity's soft keyboard on each touch of the attached view. It returns false, so the
 * touch is not consumed and the view still handles it.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.MotionEvent;
import android.view.View;

/**
 * @描述 触摸时隐藏软键盘
 *
 */

class HideInputOnTouchListener implements View.OnTouchListener {
        final OpenBankTeacherActivity activity;

        HideInputOnTouchListener(OpenBankTeacherActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            activity.hideSoftInput();
            return false;
        }
    }
