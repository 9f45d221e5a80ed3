/*
 * Touch listener for the recovery phone field that shows its hidden cursor and moves it to the
 * start. Returning false leaves the touch unconsumed, so the field still handles it normally.
 */
package com.selvinia.gdnx.ui.user;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PhoneTouchListener implements View.OnTouchListener {
    final FindPasswordActivity activity;
    PhoneTouchListener(FindPasswordActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.phoneEdit.setCursorVisible(true);
        activity.phoneEdit.setSelection(0);
        return false;
    }

}
