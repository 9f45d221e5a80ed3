/*
 * Click listener that sends every click to the bill detail activity's confirmPay, whichever view
 * was clicked.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener {
    final BjnsBillDetailTeacherActivity activity;

    BillDetailClickListener(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPay();
    }
}
