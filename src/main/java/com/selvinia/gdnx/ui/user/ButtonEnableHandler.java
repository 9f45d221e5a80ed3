/*
 * Message handler that turns the save-and-login button on the set-password screen back on when any
 * message reaches it.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class ButtonEnableHandler extends WeakRefHandler {

	final SetPasswordActivity activity;

	ButtonEnableHandler(SetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message's what and payload are ignored, so an empty delayed message is enough to
		// re-enable the button.
		activity.btnSaveAndLogin.setEnabled(true);
	}

}
