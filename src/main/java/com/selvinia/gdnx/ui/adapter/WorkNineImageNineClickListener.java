package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * Calls praiseWork for this work first, then passes its attachments to onAttachClick.
 */
class WorkNineImageNineClickListener implements View.OnClickListener {

	final WorkListAdapter adapter;
	final CompainWork work;

	WorkNineImageNineClickListener(WorkListAdapter workListadapter, CompainWork compainWork) {
		this.adapter = workListadapter;
		this.work = compainWork;
	}

	public void onClick(View v) {
		adapter.praiseWork(work);
		adapter.onAttachClick(v, work.getAttaches(), 8);
	}
}
