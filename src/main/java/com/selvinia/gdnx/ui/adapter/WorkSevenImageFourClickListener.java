/*
 * Each tap calls praiseWork on the captured work, then passes the view, its attachments and index
 * 3 to the adapter's onAttachClick.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSevenImageFourClickListener implements View.OnClickListener {
    /**
     * Both fields are final and set only in the constructor, so each listener serves one work.
     */
    final WorkListAdapter outer;
    final CompainWork work;

    WorkSevenImageFourClickListener(WorkListAdapter adapter, CompainWork item) {
        this.outer = adapter;
        this.work = item;
    }

    @Override
    public void onClick(View v) {
        outer.praiseWork(work);
        // The work is marked before its attachments open.
        outer.onAttachClick(v, work.getAttaches(), 3);
    }
}
