package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageSevenClickListener implements View.OnClickListener {
	final WorkListAdapter outerAdapter;	
	final CompainWork work;
	
	 WorkEightImageSevenClickListener(WorkListAdapter this$0, CompainWork work) {
		this.outerAdapter = this$0;	
		this.work = work;
	}

	/**
	 * One tap does both things, in this order: it praises the work, then opens its attachments.
	 */
	@Override
	public void onClick(View v) {
		outerAdapter.praiseWork(work);
		outerAdapter.onAttachClick(v, work.getAttaches(), 6);
	}
}
