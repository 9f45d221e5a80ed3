/*
 * Runnable that hides the submitted-file screen's progress panel; it is a view change, so it must
 * run on the UI thread.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class SubmitFileProgressHider implements Runnable {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileProgressHider(CompaignSubmitFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
