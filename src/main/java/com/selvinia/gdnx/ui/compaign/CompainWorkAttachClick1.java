/*
 * When clicked, opens the attachment at index 1 of the work shown on CompainWorkDetailActivity;
 * the index is fixed in this class.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class CompainWorkAttachClick1 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    CompainWorkAttachClick1(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 1);
    }

}
