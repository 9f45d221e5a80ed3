/*
 * Item-click listener bound to the receipt detail screen. onItemClick has an empty body, so taps
 * produce no action.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class ReceiptItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HomeWorkReceiptDetail detail;

	ReceiptItemClickListener(HomeWorkReceiptDetail detail) {
		this.detail = detail;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
	}
}
