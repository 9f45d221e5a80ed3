package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Records a praise for the work first, then opens its attachments at index 6.
 */
class WorkNineImageSevenClickListener implements View.OnClickListener {
    final WorkListAdapter owner;
    final CompainWork work;

    WorkNineImageSevenClickListener(WorkListAdapter owner, CompainWork work) {
        this.owner = owner;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        owner.praiseWork(work);
        owner.onAttachClick(v, work.getAttaches(), 6);
    }
}
