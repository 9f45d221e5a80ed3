/*
 * Focus listener for EditUserDetail's etInput. It reads the field's own focus state instead of the
 * hasFocus argument and sets ivClearFirst's background to input_black in either case, without
 * resetting any other field.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

import com.selvinia.gdnx.R;

class EditUserDetailFirstFocusListener implements View.OnFocusChangeListener {

    final EditUserDetail activity;

    EditUserDetailFirstFocusListener(EditUserDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.etInput.hasFocus()) {
            activity.ivClearFirst.setBackgroundResource(R.drawable.input_black);
        } else {
            activity.ivClearFirst.setBackgroundResource(R.drawable.input_black);
        }
    }
}
