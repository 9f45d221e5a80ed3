/*
 * Handles a tap on a work's heart button in WorkListAdapter, sending either a vote or a
 * recommendation for that work.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.util.AppUtil;

class WorkPraiseClickListener implements View.OnClickListener {
    final WorkListAdapter adapter;
    final CompainWork work;
    final int position;
    final WorkListAdapter.ViewHolder holder;

    WorkPraiseClickListener(WorkListAdapter adapter, WorkListAdapter.ViewHolder holder, CompainWork work, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.work = work;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Disabled before the request so further taps on this row are ignored; this listener does
        // not enable it again.
        holder.heart.setEnabled(false);
        // Type-2 users recommend the work, and all other users vote for it.
        if (!AppUtil.isType2User(adapter.activity))
            adapter.voteWork(work, position, holder);
        else
            adapter.recommendWork(work, position, holder);
    }
}
