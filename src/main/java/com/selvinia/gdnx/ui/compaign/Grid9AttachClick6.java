/*
 * When clicked, opens the attachment at index 6 of the work shown on CompainWorkDetailActivity,
 * the same call that CompainWorkAttachClick6 makes.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid9AttachClick6 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    Grid9AttachClick6(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 6);
    }

}
