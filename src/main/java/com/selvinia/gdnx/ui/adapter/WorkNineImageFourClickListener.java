/*
 * Click handler for one work in the list adapter: it first hands the work to the adapter's
 * praiseWork, then passes the clicked view, the work's attachments and index 3 to onAttachClick.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkNineImageFourClickListener implements View.OnClickListener {

    final WorkListAdapter owner;
    final CompainWork work;

    WorkNineImageFourClickListener(WorkListAdapter owner, CompainWork work) {
        this.owner = owner;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        owner.praiseWork(work);
        owner.onAttachClick(v, work.getAttaches(), 3);
    }
}
