/*
 * Click listener that passes the shown work's attaches and the fixed value 0 to the activity's
 * openAttachment.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class WorkAttachesClick0 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    WorkAttachesClick0(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 0);
    }
}
