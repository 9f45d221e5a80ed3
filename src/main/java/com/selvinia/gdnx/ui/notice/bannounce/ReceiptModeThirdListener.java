/*
 * Radio listener for receipt mode 2: when checked it sets notifyType to 2 and refreshes the
 * receipt views; when unchecked it hides the poll receipt layout.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.CompoundButton;

class ReceiptModeThirdListener implements CompoundButton.OnCheckedChangeListener {
    final AnnounceReceiptActivity activity;

    ReceiptModeThirdListener(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.notifyType = 2;
            activity.updateReceiptViews();
            return;
        }
        activity.pollReceiptLayout.setVisibility(View.GONE);
    }
}
