/*
 * On click, calls the owning work list adapter's praiseWork for this work, then onAttachClick with
 * the clicked view, the work's attachments and 4, in that order.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

/**
 * 查看附件功能
 */
class WorkSevenImageFiveClickListener implements View.OnClickListener {
	
	final WorkListAdapter owner;
	final CompainWork work;
	
	WorkSevenImageFiveClickListener(WorkListAdapter owner, CompainWork work) {
		this.owner = owner;
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 4);
	}

}
