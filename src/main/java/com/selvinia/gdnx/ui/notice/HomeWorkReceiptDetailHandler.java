/*
 * Handler that, on any message, sorts the screen's receipts with a new ReceiptComparator and gives
 * the sorted list to the receipt adapter. It does not examine the message code.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.Collections;

class HomeWorkReceiptDetailHandler extends WeakRefHandler {
	final HomeWorkReceiptDetail detail;

	HomeWorkReceiptDetailHandler(HomeWorkReceiptDetail detail, Context context) {
		super(context);
		this.detail = detail;
	}

	public void handleMessage(Message msg) {
		this.detail.comparator = this.detail.new ReceiptComparator();
		// The sort works in place on detail.receipts, so the adapter is handed the same list
		// object the screen holds.
		Collections.sort(this.detail.receipts, this.detail.comparator);
		this.detail.receiptAdapter.setItems(this.detail.receipts);
	}
}
