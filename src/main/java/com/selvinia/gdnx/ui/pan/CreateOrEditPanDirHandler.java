/*
 * Routes messages for the folder create/edit screen: a message whose what code is 100014 carries a
 * String in obj, which is shown as an alert over the activity's decor view, and any other code
 * does nothing after the superclass handling.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

class CreateOrEditPanDirHandler extends WeakRefHandler {

	final CreateOrEditPanDirActivity activity;

	CreateOrEditPanDirHandler(final CreateOrEditPanDirActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100014:
			final String str_msg = (String) msg.obj;
			AppUtil.showAlert(activity, activity.getWindow().getDecorView(), str_msg);
			break;
		}
	}
}
