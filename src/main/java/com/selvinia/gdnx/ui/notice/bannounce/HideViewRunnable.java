/*
 * Sets the detail activity's progress layout to GONE, so it takes no space, whenever this runnable
 * is run.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class HideViewRunnable implements Runnable {
    final BannounceDetailActivityNew activity;

    HideViewRunnable(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
