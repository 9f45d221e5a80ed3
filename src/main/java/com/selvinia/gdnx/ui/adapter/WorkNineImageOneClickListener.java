package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkNineImageOneClickListener implements View.OnClickListener {

    final WorkListAdapter owner;
    final CompainWork work;

    WorkNineImageOneClickListener(WorkListAdapter worklistadapter, CompainWork campainwork)
    {
    	this.owner = worklistadapter;
    	this.work = campainwork;
    }

	@Override
	public void onClick(View v) {
        // The work is marked as clicked before the attachment call. This passes 0 where
        // WorkSevenImageTwoClickListener passes 1.
        owner.praiseWork(work);
        owner.onAttachClick(v, work.getAttaches(), 0);
	}

}
