/*
 * Ties one work to a tap: each click first calls the adapter's praiseWork on that work, then hands
 * the tapped view, the work's attachment list and the fixed index 5 to onAttachClick.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Records the access first, then opens the attachments with 5.
 */
class WorkNineImageSixClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkNineImageSixClickListener(WorkListAdapter workListAdapter, CompainWork work) {
        this.adapter = workListAdapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 5);
    }
}
