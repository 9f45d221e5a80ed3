package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens the work's attachment at index 1. compainWork must be set before a click.
 */
class Grid8AttachClick1 implements View.OnClickListener{


    final CompainWorkDetailActivity activity;

    Grid8AttachClick1(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openAttachment(activity.compainWork.getAttaches(),1);
    }
}
