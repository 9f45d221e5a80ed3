package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Same as WorkEightImageOneClickListener, but passes index 1 to onAttachClick after recording
 * the click on the work.
 */
class WorkNineImageTwoClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkNineImageTwoClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 1);
    }
}
