/*
 * Opens attachment 4 through the detail activity; compainWork is read at click time and must be
 * set by then.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid6AttachClick4 implements View.OnClickListener {
    final CompainWorkDetailActivity activity;

    Grid6AttachClick4(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 4);
    }
}
