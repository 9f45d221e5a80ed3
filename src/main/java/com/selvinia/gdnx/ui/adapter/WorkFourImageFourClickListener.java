package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkFourImageFourClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkFourImageFourClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view) {
        // praiseWork runs first, then the work's attachments are passed on at index 3.
        adapter.praiseWork(work);
        adapter.onAttachClick(view, work.getAttaches(), 3);
    }
}
