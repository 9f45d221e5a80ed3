/*
 * Runnable that hides the submitted-file screen's progress panel; it changes a view, so it must be
 * posted to the UI thread.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class SubmitFileHideProgressTask implements Runnable {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileHideProgressTask(CompaignSubmitFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
