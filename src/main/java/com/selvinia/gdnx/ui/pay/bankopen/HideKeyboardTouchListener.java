/*
 * Hides the soft keyboard of UpdateIDCardActivity on any touch of the view it is attached to.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final UpdateIDCardActivity activity;

    HideKeyboardTouchListener(UpdateIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
