package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class CompainAttachClickListener4 implements View.OnClickListener {
	final WorkListAdapter owner;
	final CompainWork work;
	CompainAttachClickListener4(WorkListAdapter owner, CompainWork work) {
		this.owner = owner;
		this.work = work;
	}
	
	@Override
	public void onClick(View v) {
		owner.praiseWork(work);
		owner.onAttachClick(v, work.getAttaches(), 4);
	}
}
