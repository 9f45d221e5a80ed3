/*
 * On click, calls the owning adapter's praiseWork for the work, then onAttachClick with the
 * clicked view, the work's attachments and 1, in that order.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkTwoImageTwoClickListener implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	WorkTwoImageTwoClickListener(WorkListAdapter workListAdapter, CompainWork work_) {
		super();
		owner = workListAdapter;
		work = work_;
	}
	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 1);
	}
}
