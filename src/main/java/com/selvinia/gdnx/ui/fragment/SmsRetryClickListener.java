/*
 * Reloads the short-message list when the view it is attached to is clicked.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class SmsRetryClickListener implements View.OnClickListener {
    private final ShortMessageFragment fragment;

    SmsRetryClickListener(ShortMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
