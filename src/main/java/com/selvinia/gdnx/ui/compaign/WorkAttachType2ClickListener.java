package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens the work's attachments of type 2. compainWork must be set before a click.
 */
class WorkAttachType2ClickListener implements View.OnClickListener {


    final CompainWorkDetailActivity activity;


    WorkAttachType2ClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(),2);
    }
}
