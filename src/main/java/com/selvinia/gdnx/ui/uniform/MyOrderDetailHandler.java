/*
 * Dispatches messages to the order detail activity through the WeakRefHandler it extends.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

class MyOrderDetailHandler extends WeakRefHandler {
	final SchoolUniformMyOrderDetailActivity activity;

	MyOrderDetailHandler(SchoolUniformMyOrderDetailActivity SchoolUniformMyOrderDetailActivity, Context context) {
		super(context);
		activity = SchoolUniformMyOrderDetailActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Only what codes 10000 and 100014 act, and any other code is ignored. For 100014, obj
		// must be a String or the cast throws ClassCastException.
		switch (message.what) {
		case 10000:
			activity.refreshViews();
			break;
		case 100014:
			String str_msg;
			str_msg = (String) message.obj;
			AppUtil.showAlert(activity, activity.layout_center, str_msg);
			break;
		}
	}
}
