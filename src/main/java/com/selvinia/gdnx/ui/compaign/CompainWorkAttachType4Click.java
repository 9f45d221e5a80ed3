package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens attachments with type 4; getAttaches() is read at click time, so it sees the current
 * compainWork.
 */
class CompainWorkAttachType4Click implements View.OnClickListener{
    final CompainWorkDetailActivity activity;

    CompainWorkAttachType4Click(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(),4);
    }
}
