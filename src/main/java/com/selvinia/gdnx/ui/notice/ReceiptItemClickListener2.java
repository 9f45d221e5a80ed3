package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class ReceiptItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final NotificationReceiptDetail activity;
	
	ReceiptItemClickListener2(NotificationReceiptDetail activity){
		this.activity = activity;
	}

	/**
	 * Row taps do nothing. Avatar taps open the contact through ReceiptContactClickListener2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
