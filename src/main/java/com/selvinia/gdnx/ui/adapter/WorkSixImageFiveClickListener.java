/*
 * Each tap calls praiseWork on the work given at construction, then onAttachClick with the tapped
 * view, that work's attachments and index 4.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkSixImageFiveClickListener implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	WorkSixImageFiveClickListener(WorkListAdapter owner, CompainWork work) {
		this.owner = owner;
		this.work = work;
	}
	
	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 4);
	}
}
