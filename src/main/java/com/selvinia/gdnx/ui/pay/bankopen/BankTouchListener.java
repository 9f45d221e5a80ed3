/*
 * Hides the activity's soft keyboard on any touch, returning false so the event is not consumed.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.MotionEvent;
import android.view.View;

class BankTouchListener implements View.OnTouchListener {
    final OpenBankActivity activity;

    BankTouchListener(final OpenBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
