/*
 * Sends every click on its view to HbBillDetailActivity.showConfirmPayDialog and keeps no state of
 * its own.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener {

    final HbBillDetailActivity activity;

    BillDetailClickListener(HbBillDetailActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmPayDialog();
    }


}
