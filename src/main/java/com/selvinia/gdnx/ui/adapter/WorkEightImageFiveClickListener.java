/*
 * Handles a tap on the fifth tile of the eight-image grid: reports a view of the work, then opens
 * attachment index 4, which must exist when the tap happens.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageFiveClickListener implements View.OnClickListener {
    final WorkListAdapter outer;
    final CompainWork work;

    WorkEightImageFiveClickListener(WorkListAdapter adapter, CompainWork item) {
        this.outer = adapter;
        this.work = item;
    }

    @Override
    public void onClick(View v) {
        outer.praiseWork(work);
        // The work is marked before its attachments open.
        outer.onAttachClick(v, work.getAttaches(), 4);

    }
}
