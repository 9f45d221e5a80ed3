/*
 * Handles a tap on the sixth tile of the eight-image grid: reports a view of the work, then opens
 * attachment index 5.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkEightImageSixClickListener implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	WorkEightImageSixClickListener(WorkListAdapter workListAdapter, CompainWork compainWork) {
		this.owner = workListAdapter;
		this.work = compainWork;
	}

	@Override
	public void onClick(View view) {
		// Same as WorkNineImageFiveClickListener, but it passes 5 to onAttachClick.
		owner.praiseWork(work);
		// An empty filetype at that index makes onAttachClick return, so only the view report
		// takes effect.
		owner.onAttachClick(view, work.getAttaches(), 5);
	}
}
