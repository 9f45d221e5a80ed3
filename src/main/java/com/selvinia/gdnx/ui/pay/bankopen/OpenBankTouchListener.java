/*
 * Hides the soft keyboard on any touch of the attached view, and returns false so the touch still
 * reaches the view's own handling.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.MotionEvent;
import android.view.View;

class OpenBankTouchListener implements View.OnTouchListener {

    final OpenBankActivity activity;

    OpenBankTouchListener(OpenBankActivity activity) {
        this.activity =  activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
