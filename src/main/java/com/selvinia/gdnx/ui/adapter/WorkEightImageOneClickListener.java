package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Click handler for a work's attachment area: records the click on the work, then hands its
 * attachments to the adapter with index 0.
 */
class WorkEightImageOneClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkEightImageOneClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 0);
    }
}
