/*
 * Click handler that passes compainWork's current attachments and index 2 to the detail activity's
 * openAttachment.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid3AttachClick2 implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    Grid3AttachClick2(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 2);
    }
}
