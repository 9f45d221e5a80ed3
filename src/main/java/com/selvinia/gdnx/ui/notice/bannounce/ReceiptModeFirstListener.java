/*
 * Radio listener that, when checked, sets the receipt mode to 0 and asks the activity to refresh
 * its receipt views; unchecking it does nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.CompoundButton;

class ReceiptModeFirstListener implements CompoundButton.OnCheckedChangeListener {
    final AnnounceReceiptActivity activity;

    ReceiptModeFirstListener(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.notifyType = 0;
            activity.updateReceiptViews();
        }
    }
}
