package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Click handler for a work's third attachment. The click is recorded first, then the attachments
 * are opened at index 2.
 */
class WorkEightImageThreeClickListener implements View.OnClickListener {
        final CompainWork work;
        final WorkListAdapter adapter;

        WorkEightImageThreeClickListener(WorkListAdapter adapter, CompainWork work) {
            this.adapter = adapter;
            this.work = work;
        }

        @Override
        public void onClick(View v) {
            this.adapter.praiseWork(this.work);
            adapter.onAttachClick(v, work.getAttaches(), 2);
        }
    }
