/*
 * Opens a work's attachments at index 7, the eighth entry, after reporting a view of the work
 * through praiseWork.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageEightClickListener implements View.OnClickListener {
	final WorkListAdapter adapter;
	final CompainWork work;

	WorkEightImageEightClickListener(WorkListAdapter workListAdapter, CompainWork work) {
		super();
		adapter = workListAdapter;
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		// The work is marked read before its attachments open.
		adapter.praiseWork(work);
		// If the work has fewer than eight attachments when the tap happens, files.get(7) throws.
		adapter.onAttachClick(v, work.getAttaches(), 7);
	}
}
