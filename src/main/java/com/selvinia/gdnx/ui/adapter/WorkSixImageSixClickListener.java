package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSixImageSixClickListener implements View.OnClickListener {
	final WorkListAdapter adapter;
	private final CompainWork work;

	WorkSixImageSixClickListener(WorkListAdapter adapter, CompainWork _work) {
		this.adapter = adapter;
		work = _work;
	}

	@Override
	public void onClick(View v) {
		// Revert files are deleted first, then the attachments open with type 5.
		adapter.praiseWork(work);
		adapter.onAttachClick(v, work.getAttaches(), 5);
	}
}
