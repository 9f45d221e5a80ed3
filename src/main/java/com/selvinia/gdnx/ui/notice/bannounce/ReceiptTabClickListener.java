/*
 * Calls the detail activity's showReceiptTab on every click of the view it is attached to.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class ReceiptTabClickListener implements View.OnClickListener {
    final BannounceDetailActivityNew activity;

    ReceiptTabClickListener(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReceiptTab();
    }
}
