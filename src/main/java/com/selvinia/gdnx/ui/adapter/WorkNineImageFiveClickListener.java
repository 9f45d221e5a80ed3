package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkNineImageFiveClickListener implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	WorkNineImageFiveClickListener(WorkListAdapter workListAdapter, CompainWork compainWork) {
		this.owner = workListAdapter;
		this.work = compainWork;
	}

	@Override
	public void onClick(View view) {
		// Runs praiseWork on the work before opening its attachments. This listener passes 4,
		// while WorkEightImageSixClickListener passes 5.
		owner.praiseWork(work);
		owner.onAttachClick(view, work.getAttaches(), 4);
	}
}
