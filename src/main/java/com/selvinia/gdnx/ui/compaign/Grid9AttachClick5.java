/*
 * Click handler that opens attachment 5 of the detail activity's compainWork, taking the
 * attachment list as it stands at click time.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid9AttachClick5 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    Grid9AttachClick5(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 5);
    }

}
