/*
 * Dialog callback for the privacy notice on the login screen. Confirming records acceptance in
 * shared preferences and, if asked, goes straight on to login.
 */
package com.selvinia.gdnx.ui.user;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

class PrivacyCallback implements DialogTextCallback {
	
	final LoginActivity activity;
	final boolean refreshAfter;
	
	PrivacyCallback(LoginActivity activity, boolean refreshAfter) {
		this.activity = activity;
		this.refreshAfter = refreshAfter;
	}

	@Override
	public void onDialogText(String text) {
	}

	@Override
	public void onDialogConfirm() {
		// The show_privates flag is written before the optional login, so acceptance is stored
		// even when refreshAfter is false.
		SharePrefrenceUtil.getInstance(activity).putBoolean("show_privates", true);
		if (refreshAfter) {
            activity.doLogin();
		}
	}

	@Override
	public void onDismissDialog() {
	}
}
