/*
 * Focus listener for EditUserDetail's etSecondInput. It reads that field's own focus state instead
 * of the hasFocus argument and sets ivClearSecond's background to input_black in either case,
 * without resetting any other field.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

import com.selvinia.gdnx.R;

class EditUserDetailSecondFocusListener implements View.OnFocusChangeListener {

    final EditUserDetail activity;

    EditUserDetailSecondFocusListener(EditUserDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.etSecondInput.hasFocus()) {
            activity.ivClearSecond.setBackgroundResource(R.drawable.input_black);
        } else {
            activity.ivClearSecond.setBackgroundResource(R.drawable.input_black);
        }
    }
}
