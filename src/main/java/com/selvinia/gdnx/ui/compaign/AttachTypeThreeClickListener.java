package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Click handler that passes the current work's attachments and the value 3 to openAttachment.
 */
class AttachTypeThreeClickListener implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    AttachTypeThreeClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 3);
    }
}
