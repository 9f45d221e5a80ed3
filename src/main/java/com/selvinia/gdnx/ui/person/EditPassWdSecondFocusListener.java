/*
 * Focus listener for EditPassWd's new-password field. It checks the field's own focus state rather
 * than the hasFocus argument. On gaining focus it calls resetInputBackground first and then sets
 * ivClearNew to input_black; otherwise it only sets that drawable.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

import com.selvinia.gdnx.R;

class EditPassWdSecondFocusListener implements View.OnFocusChangeListener {

    final EditPassWd activity;

    EditPassWdSecondFocusListener(EditPassWd activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.etNewPsw.hasFocus()) {
            activity.resetInputBackground();
            activity.ivClearNew.setBackgroundResource(R.drawable.input_black);
        } else {
            activity.ivClearNew.setBackgroundResource(R.drawable.input_black);
        }
    }
}
