/*
 * Calls the detail activity's showNoReceiptTab on every click of the view it is attached to.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class NoReceiptTabClickListener implements View.OnClickListener {
    final BannounceDetailActivityNew activity;

    NoReceiptTabClickListener(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoReceiptTab();
    }
}
