/*
 * Forwards a click on the view it is attached to into GdnxBillDetailActivity.showBePaidDialog.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener {
    final GdnxBillDetailActivity activity;

    BillDetailClickListener(GdnxBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBePaidDialog();
    }
}
