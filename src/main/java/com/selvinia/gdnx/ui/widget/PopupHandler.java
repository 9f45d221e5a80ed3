package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class PopupHandler extends WeakRefHandler {
	final ToastUtil owner;
	
	PopupHandler(ToastUtil owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {

	}

}
