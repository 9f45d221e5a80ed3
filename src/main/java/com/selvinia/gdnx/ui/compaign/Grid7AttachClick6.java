package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens the work's attachment at index 6. compainWork must be set before a click.
 */
class Grid7AttachClick6 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;


    Grid7AttachClick6(CompainWorkDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(),6);
    }
}
