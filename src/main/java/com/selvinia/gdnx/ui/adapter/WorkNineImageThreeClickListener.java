package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkNineImageThreeClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkNineImageThreeClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        // praiseWork runs before onAttachClick. The 2 here is the only difference from
        // WorkEightImageTwoClickListener, which passes 1.
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 2);
    }
}
