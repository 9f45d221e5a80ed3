package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkThreeImageOneClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkThreeImageOneClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view) {
        // Behaves the same as WorkTwoImageOneClickListener: praiseWork first, then the
        // attachments are passed on at index 0.
        adapter.praiseWork(work);
        adapter.onAttachClick(view, work.getAttaches(), 0);
    }
}
