package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens attachment index 0. The index is fixed per listener and not taken from the clicked view.
 */
class WorkAttachType0ClickListener2 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    WorkAttachType0ClickListener2(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(), 0);
    }
}
