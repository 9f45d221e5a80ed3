/*
 * On click, records a praise for the given work through the outer adapter, then opens the work's
 * attachments through onAttachClick with the clicked view and 6.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageSevenClickListener implements View.OnClickListener {
	final WorkListAdapter outerAdapter;	
	final CompainWork work;
	
	 WorkEightImageSevenClickListener(WorkListAdapter workListAdapter, CompainWork work) {
		this.outerAdapter = workListAdapter;	
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		outerAdapter.praiseWork(work);
		outerAdapter.onAttachClick(v, work.getAttaches(), 6);
	}
}
