/*
 * Radio listener that, when checked, sets the receipt mode to 1 and asks the activity to refresh
 * its receipt views; unchecking it does nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.CompoundButton;

class ReceiptModeSecondListener implements CompoundButton.OnCheckedChangeListener {
    final AnnounceReceiptActivity activity;

    ReceiptModeSecondListener(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.notifyType = 1;
            activity.updateReceiptViews();
        }
    }
}
