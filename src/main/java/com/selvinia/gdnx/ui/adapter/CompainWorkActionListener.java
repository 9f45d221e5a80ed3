/*
 * Click handler tied to one work item that forwards each click to the owning work list adapter's
 * shareWork with that work.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class CompainWorkActionListener implements View.OnClickListener {
	
	final WorkListAdapter owner;
	final CompainWork work;
	
	CompainWorkActionListener(WorkListAdapter owner, CompainWork work) {
		this.owner = owner;
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		owner.shareWork(work);
	}

}
