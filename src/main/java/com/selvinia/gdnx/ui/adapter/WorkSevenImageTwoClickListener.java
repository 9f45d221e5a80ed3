package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSevenImageTwoClickListener implements View.OnClickListener {

    final WorkListAdapter owner;
    final CompainWork work;

    WorkSevenImageTwoClickListener(WorkListAdapter worklistadapter, CompainWork campainwork)
    {
    	this.owner = worklistadapter;
    	this.work = campainwork;
    }

	@Override
	public void onClick(View v) {
        owner.praiseWork(work);
        // The work is marked as clicked before the attachment call. This passes 1 where
        // WorkNineImageOneClickListener passes 0.
        owner.onAttachClick(v, work.getAttaches(), 1);
	}

}
