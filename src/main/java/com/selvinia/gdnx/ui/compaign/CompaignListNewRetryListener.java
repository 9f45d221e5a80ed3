/*
 * Retries the campaign list on CompaignListNewActivity: the status text is disabled and set to the
 * loading string, so it reads as loading while loadPage runs.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.R;

class CompaignListNewRetryListener implements View.OnClickListener {

    final CompaignListNewActivity activity;

    CompaignListNewRetryListener(CompaignListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleView.setEnabled(false);
        activity.titleView.setText(activity.getString(R.string.str_loading));
        activity.loadPage();
    }

}
