package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens attachments with type 2; getAttaches() is read at click time, so it sees the current
 * compainWork.
 */
class CompainWorkAttachType2Click implements View.OnClickListener{
    final CompainWorkDetailActivity activity;

    CompainWorkAttachType2Click(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(),2);
    }
}
