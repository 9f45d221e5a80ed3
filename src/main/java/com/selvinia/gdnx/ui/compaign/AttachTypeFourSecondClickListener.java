package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Click handler that passes the current work's attachments and the value 4 to openAttachment.
 */
class AttachTypeFourSecondClickListener implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    AttachTypeFourSecondClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 4);
    }
}
