package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageTwoClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkEightImageTwoClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        // Passes 1 where WorkNineImageThreeClickListener passes 2. This argument is the only
        // difference between the two listeners.
        adapter.onAttachClick(v, work.getAttaches(), 1);
    }
}
