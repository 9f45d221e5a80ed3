/*
 * Click listener that shares the activity's current compainWork through its shareWork method when
 * the attached view is tapped.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class AttachDeleteClickListener implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    AttachDeleteClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.shareWork(activity.compainWork);
    }
}
