/*
 * Forwards every click on its view to the activity's confirmPay, without checking which view was
 * clicked.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.View;

class MsBillDetailClickListener implements View.OnClickListener {

    final MsBillDetailActivity activity;

    MsBillDetailClickListener(MsBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmPay();
    }

}
