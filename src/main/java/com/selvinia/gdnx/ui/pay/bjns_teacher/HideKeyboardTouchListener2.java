/*
 * Touch listener that hides the owning activity's soft keyboard whenever the view it is attached
 * to is touched.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2 implements View.OnTouchListener {
    final OpenBankTeacherActivity activity;

    HideKeyboardTouchListener2(OpenBankTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // touch handling.
        return false;
    }
}
