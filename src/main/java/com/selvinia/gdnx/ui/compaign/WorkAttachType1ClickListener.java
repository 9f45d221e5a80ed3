package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens the work's attachments of type 1. compainWork must be set before a click.
 */
class WorkAttachType1ClickListener implements View.OnClickListener{


    final CompainWorkDetailActivity activity;

    WorkAttachType1ClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openAttachment(activity.compainWork.getAttaches(),1);
    }
}
