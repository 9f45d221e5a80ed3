/*
 * Runnable that hides CompaignDetail's download progress layout by setting it GONE, which also
 * frees its space.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class HideDownloadProgressRunnable implements Runnable {
    final CompaignDetail activity;

    HideDownloadProgressRunnable(CompaignDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
