/*
 * Hides the owner's soft keyboard on every touch. Returning false lets the view still handle the
 * event normally.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final OpenBankTeacherActivity owner;

    HideKeyboardTouchListener(OpenBankTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideSoftInput();
        return false;
    }
}
