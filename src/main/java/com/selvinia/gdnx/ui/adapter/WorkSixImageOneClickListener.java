/*
 * On a click, passes the work to the adapter's praiseWork, then hands the clicked view, the work's
 * attachments and index 0 to onAttachClick.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSixImageOneClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;

    WorkSixImageOneClickListener(WorkListAdapter adapter, CompainWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        adapter.praiseWork(work);
        adapter.onAttachClick(v, work.getAttaches(), 0);
    }
}
