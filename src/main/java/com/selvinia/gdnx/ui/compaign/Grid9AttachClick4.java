/*
 * Click handler that opens attachment 4 of the detail activity's compainWork, taking the
 * attachment list as it stands at click time.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid9AttachClick4 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    Grid9AttachClick4(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(activity.compainWork.getAttaches(), 4);
    }

}
