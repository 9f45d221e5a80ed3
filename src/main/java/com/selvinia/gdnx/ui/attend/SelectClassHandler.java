/*
 * A message handler built on WeakRefHandler that holds the class-selection screen. handleMessage
 * only reads msg.what.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SelectClassHandler extends WeakRefHandler {
	final SelectClassActivity selectClassActivity;

	SelectClassHandler(SelectClassActivity selectClassActivity, Context context) {
		super(context);
		this.selectClassActivity = selectClassActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
	}
}
