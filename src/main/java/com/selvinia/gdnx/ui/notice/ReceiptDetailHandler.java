/*
 * On any message, sorts the activity's receipts with a fresh ReceiptComparator and passes them to
 * the adapter. This runs on the handler's thread.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.Collections;

class ReceiptDetailHandler extends WeakRefHandler {

	final NotificationReceiptDetail activity;
	
	ReceiptDetailHandler(NotificationReceiptDetail activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.comparator = activity.new ReceiptComparator();
		Collections.sort(activity.receipts, activity.comparator);
		activity.adapter.replaceItems(activity.receipts);
	}
}
