/*
 * Runnable that hides the detail screen's download progress layout by setting it to GONE.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class HideDownloadBarRunnable implements Runnable {
    final CompaignDetail detail;

    HideDownloadBarRunnable(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void run() {
        this.detail.progressLayout.setVisibility(View.GONE);
    }
}
