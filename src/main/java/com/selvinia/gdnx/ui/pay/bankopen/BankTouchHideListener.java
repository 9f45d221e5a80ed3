/*
 * Hides the soft keyboard on every touch and returns false so the touched view still handles the
 * event.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.MotionEvent;
import android.view.View;

class BankTouchHideListener implements View.OnTouchListener {
    final OpenBankActivity activity;

    BankTouchHideListener(final OpenBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
