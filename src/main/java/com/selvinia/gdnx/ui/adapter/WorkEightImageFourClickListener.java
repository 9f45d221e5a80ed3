package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Click handler for a work's fourth attachment. The click is recorded first, then the attachments
 * are opened at index 3.
 */
class WorkEightImageFourClickListener implements View.OnClickListener {

        final CompainWork work;
        final WorkListAdapter adapter;

        WorkEightImageFourClickListener(WorkListAdapter adapter, CompainWork work) {
            this.adapter = adapter;
            this.work = work;
        }

        @Override
        public void onClick(View v) {
            this.adapter.praiseWork(this.work);
            adapter.onAttachClick(v, work.getAttaches(), 3);
        }
    }
