/*
 * Focus listener for EditPassWd's confirm-password field. It checks the field's own focus state
 * rather than the hasFocus argument. On gaining focus it calls resetInputBackground first and then
 * sets ivClearConfirm to input_black; otherwise it only sets that drawable.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

import com.selvinia.gdnx.R;

class EditPassWdThirdFocusListener implements View.OnFocusChangeListener {

    final EditPassWd activity;

    EditPassWdThirdFocusListener(EditPassWd activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.etConfirmPsw.hasFocus()) {
            activity.resetInputBackground();
            activity.ivClearConfirm.setBackgroundResource(R.drawable.input_black);
        } else {
            activity.ivClearConfirm.setBackgroundResource(R.drawable.input_black);
        }
    }
}
