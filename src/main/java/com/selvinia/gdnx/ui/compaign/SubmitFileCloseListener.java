/*
 * Click listener that closes the submitted-file detail screen by finishing its activity.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class SubmitFileCloseListener implements View.OnClickListener {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileCloseListener(CompaignSubmitFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
