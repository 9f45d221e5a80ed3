package com.selvinia.gdnx.ui.compaign;

import android.view.View;

/**
 * Opens attachment index 3; getAttaches() is read at click time, so it sees the current
 * compainWork.
 */
class Grid7AttachClick3 implements View.OnClickListener{
    final CompainWorkDetailActivity activity;

    Grid7AttachClick3(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(),3);
    }
}
