/*
 * Focus listener for EditPassWd's current-password field. It checks the field's own focus state
 * rather than the hasFocus argument. On gaining focus it calls resetInputBackground first and then
 * sets ivClearCurrent to input_black; otherwise it only sets that drawable.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

import com.selvinia.gdnx.R;

class EditPassWdFirstFocusListener implements View.OnFocusChangeListener {

    final EditPassWd activity;

    EditPassWdFirstFocusListener(EditPassWd activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.etCurrentPsw.hasFocus()) {
            activity.resetInputBackground();
            activity.ivClearCurrent.setBackgroundResource(R.drawable.input_black);
        } else {
            activity.ivClearCurrent.setBackgroundResource(R.drawable.input_black);
        }
    }
}
