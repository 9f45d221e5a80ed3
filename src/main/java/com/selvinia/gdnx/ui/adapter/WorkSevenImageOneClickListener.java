/*
 * Binds a tap to one work: praiseWork on that work runs first, then onAttachClick receives the
 * tapped view, the work's attachment list and index 0.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Records the access, then opens the attachments with 0.
 */
class WorkSevenImageOneClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkSevenImageOneClickListener(WorkListAdapter workListAdapter, CompainWork work) {
        this.adapter = workListAdapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 0);
    }
}
