/*
 * Click handler for one CompainWork that calls the owning adapter's praiseWork, then passes the
 * work's attachments with index 0 to onAttachClick.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkOneImageClickListener implements View.OnClickListener {
	final CompainWork work;
	final WorkListAdapter owner;

	WorkOneImageClickListener(WorkListAdapter owner, CompainWork work) {
		this.work = work;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 0);
	}

}
