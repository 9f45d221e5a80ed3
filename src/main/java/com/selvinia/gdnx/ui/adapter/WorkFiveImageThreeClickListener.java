/*
 * Handles a tap on the third tile of the five-image grid: the work's view is reported, then its
 * third attachment opens.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkFiveImageThreeClickListener implements View.OnClickListener {
    final WorkListAdapter outer;
    final CompainWork work;

    WorkFiveImageThreeClickListener(WorkListAdapter adapter, CompainWork item) {
        this.outer = adapter;
        this.work = item;
    }

    @Override
    public void onClick(View v) {
        // The work is marked before its attachments open.
        outer.praiseWork(work);
        // A file there that is neither an image nor a video is downloaded or offered for opening.
        outer.onAttachClick(v, work.getAttaches(), 2);
    }
}
