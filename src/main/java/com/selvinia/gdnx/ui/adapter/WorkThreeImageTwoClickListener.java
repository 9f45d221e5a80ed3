package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkThreeImageTwoClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkThreeImageTwoClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view) {
        // praiseWork runs first, then the work's attachments are passed on at index 1.
        adapter.praiseWork(work);
        adapter.onAttachClick(view, work.getAttaches(), 1);
    }
}
