/*
 * Hides the keyboard whenever the attached view is touched. It returns false so the event is not
 * consumed and the view still handles it.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.MotionEvent;
import android.view.View;

class OpenAccountTouchListener implements View.OnTouchListener {
    final MsOpenAccountActivity activity;

    OpenAccountTouchListener(MsOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
