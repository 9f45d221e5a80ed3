/*
 * Click listener that closes the detail activity by calling finish whenever the attached view is
 * clicked.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final HomeWorkDetail activity;

    FinishClickListener(HomeWorkDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
