/*
 * Radio listener for receipt mode 3: when checked it sets notifyType to 3 and refreshes the
 * receipt views; when unchecked it hides the collect receipt layout.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.CompoundButton;

class ReceiptModeFourthListener implements CompoundButton.OnCheckedChangeListener {
    final AnnounceReceiptActivity activity;

    ReceiptModeFourthListener(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.notifyType = 3;
            activity.updateReceiptViews();
            return;
        }
        activity.collectReceiptLayout.setVisibility(View.GONE);
    }
}
