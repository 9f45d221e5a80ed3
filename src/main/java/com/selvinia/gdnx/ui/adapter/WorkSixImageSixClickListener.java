/*
 * Keeps one work and its adapter so that a tap can praise that work and then open its attachment
 * list through the adapter.
 */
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
		// praiseWork runs first, then the attachments open at index 5.
		adapter.praiseWork(work);
		adapter.onAttachClick(v, work.getAttaches(), 5);
	}
}
