/*
 * Click listener that, for any view it is attached to, asks the bill detail activity to show its
 * confirm-pay dialog.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener{
    final XaBillDetailActivity activity;

    BillDetailClickListener(XaBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmPayDialog();
    }
}
