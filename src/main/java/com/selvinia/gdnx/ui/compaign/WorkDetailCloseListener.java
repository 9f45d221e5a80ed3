/*
 * Click listener that closes the work detail screen by finishing its activity when the view is
 * tapped.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class WorkDetailCloseListener implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    WorkDetailCloseListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
