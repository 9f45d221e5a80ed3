/*
 * A click listener that holds an MsBankCardOcrCheckActivity; its onClick has an empty body, so
 * clicks have no effect.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.View;

class OcrBankCardClickListener implements View.OnClickListener {
    final MsBankCardOcrCheckActivity activity;

    OcrBankCardClickListener(MsBankCardOcrCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
