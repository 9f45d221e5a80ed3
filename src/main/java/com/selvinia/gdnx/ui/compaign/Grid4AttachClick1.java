/*
 * Click handler that opens attachment 1 via the detail activity, so compainWork must be non-null
 * by the time a click arrives.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid4AttachClick1 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    Grid4AttachClick1(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(), 1);
    }
}
