/*
 * On a click, first calls the owner's praiseWork for this work item, then passes the clicked view
 * and the work's attachments to onAttachClick with the fixed argument 2.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkThreeImageThreeClickListener implements View.OnClickListener {
    final WorkListAdapter owner;
    final CompainWork work;

    WorkThreeImageThreeClickListener(WorkListAdapter owner, CompainWork work) {
        this.owner = owner;
        this.work = work;
    }
    @Override
    public void onClick(View view) {
        owner.praiseWork(work);
        owner.onAttachClick(view, work.getAttaches(), 2);
    }
}
