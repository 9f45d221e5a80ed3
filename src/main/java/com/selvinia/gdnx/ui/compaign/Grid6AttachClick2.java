/*
 * Click listener that opens attachment index 2 of the current work, reading the attachment list
 * only when clicked.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid6AttachClick2 implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    Grid6AttachClick2(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 2);
    }
}
