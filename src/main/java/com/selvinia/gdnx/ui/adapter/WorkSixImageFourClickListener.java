/*
 * On click, first calls praiseWork for the captured work on the owner WorkListAdapter, then calls
 * onAttachClick with the clicked view, the work's attachments and 3.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSixImageFourClickListener implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	WorkSixImageFourClickListener(WorkListAdapter owner, CompainWork work) {
		this.owner = owner;
		this.work = work;
	}
	
	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 3);
	}
}
