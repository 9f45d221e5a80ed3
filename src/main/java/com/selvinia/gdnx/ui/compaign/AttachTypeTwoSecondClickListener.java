package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class AttachTypeTwoSecondClickListener implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    AttachTypeTwoSecondClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 2);
    }
}
