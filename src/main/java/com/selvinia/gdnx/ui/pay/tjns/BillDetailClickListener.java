/*
 * Click listener that forwards any click on its view to the detail activity's confirmPay.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener{

    final TjBillDetailActivity activity;

    BillDetailClickListener(TjBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.confirmPay();
    }
}
