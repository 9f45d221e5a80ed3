/*
 * A click listener that holds an MsOcrCheckActivity; its onClick has an empty body, so clicks have
 * no effect.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.View;

class OcrCaptureClickListener implements View.OnClickListener {
    final MsOcrCheckActivity activity;

    OcrCaptureClickListener(MsOcrCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
