/*
 * Retry action for the fragment's tip view. When the tip shows loadFailMsg, tapping reloads the
 * receipt data. When it shows loadFailMsgData, tapping reloads the poll detail. Any other text
 * does nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class ReceiptButtonClickListener implements View.OnClickListener {

    final BannouceNewReceiptFragment fragment;

    ReceiptButtonClickListener(BannouceNewReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tipView.getText().equals(fragment.loadFailMsg)) {
            fragment.loadData(fragment.showType, fragment.bannounce, true, fragment.fixedClass);
        }
        if (fragment.tipView.getText().equals(fragment.loadFailMsgData)) {
            fragment.loadPollDetail();
        }
    }
}
