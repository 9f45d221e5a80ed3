/*
 * Runnable that hides the detail screen's media progress overlay by setting mediaProgressLayout to
 * GONE.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final CompaignDetail detail;

    HideOverlayRunnable(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void run() {
        this.detail.mediaProgressLayout.setVisibility(View.GONE);
    }
}
