/*
 * When clicked, opens the attachment at index 7 of the work shown on CompainWorkDetailActivity;
 * the index is fixed in this class.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class CompainWorkAttachRetryClick0 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    CompainWorkAttachRetryClick0(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 7);
    }

}
