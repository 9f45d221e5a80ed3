/*
 * Opens attachment 1 through the detail activity; the attachment list is fetched from compainWork
 * at click time.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid2AttachClick1 implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    Grid2AttachClick1(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 1);
    }
}
