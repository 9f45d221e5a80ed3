package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

/**
 * A click switches the detail screen to the no-receipt tab.
 */
class BannounceDetailZClickListener implements View.OnClickListener {
    final BannounceDetailActivityNew activity;

    BannounceDetailZClickListener(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoReceiptTab();
    }
}
