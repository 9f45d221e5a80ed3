/*
 * Watches the phone field of FindPasswordActivity and, after each edit, recomputes whether its
 * nextButton is enabled; the other two callbacks do nothing.
 */
package com.selvinia.gdnx.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The next button is enabled only while the phone field holds 11 digits.
 */
class PhoneTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    PhoneTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces at either end are trimmed before counting, so 10 or 12 characters leave the
        // button disabled.
        activity.nextButton.setEnabled(s.toString().trim().length() == 11);
    }
}
