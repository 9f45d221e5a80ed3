/*
 * Asks the detail activity to open attachment 2, reading the attachment list from whatever
 * compainWork holds when clicked.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class Grid5AttachClick2 implements View.OnClickListener {

    final CompainWorkDetailActivity activity;

    Grid5AttachClick2(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAttachment(this.activity.compainWork.getAttaches(), 2);
    }
}
