package com.selvinia.gdnx.ui.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "characters left" line under the feedback box current: 140 minus what is typed.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedbackTextWatcher(FeedBackActivity activity) {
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
        activity.tvFeedbackLeft.setText("还可以输入" + (140 - s.length()) + "字");
    }
}
