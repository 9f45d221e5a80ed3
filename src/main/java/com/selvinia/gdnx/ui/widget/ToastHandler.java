/*
 * Handler subclass built from a Context and kept with a ToastUtil owner; its handleMessage body is
 * empty.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ToastHandler extends WeakRefHandler {
	final ToastUtil owner;
	
	/**
	 * The context goes to the WeakRefHandler constructor, while the owner is held directly.
	 */
	ToastHandler(ToastUtil owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {

	}

}
