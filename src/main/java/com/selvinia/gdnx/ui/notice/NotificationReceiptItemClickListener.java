package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class NotificationReceiptItemClickListener implements AdapterView.OnItemClickListener {
	
	final NotificationReceiptDetail activity;
	
	NotificationReceiptItemClickListener(NotificationReceiptDetail activity){
		this.activity = activity;
	}

	/**
	 * Row taps do nothing. Avatar taps open the contact through NotificationReceiptContactClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
