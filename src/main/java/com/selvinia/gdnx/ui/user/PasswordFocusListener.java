/*
 * Focus listener for the login password field that shows its clear button only while it holds
 * focus and resets the second divider icon.
 */
package com.selvinia.gdnx.ui.user;

import android.view.View;

import com.selvinia.gdnx.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads the password field's own focus state instead of the hasFocus argument.
		if (activity.passwdEdit.hasFocus()) {
			activity.passwdEdit.setClearVisible(true);
			activity.divider2Icon.setBackgroundResource(R.drawable.input_black);
		} else {
			activity.passwdEdit.setClearVisible(false);
			activity.divider2Icon.setBackgroundResource(R.drawable.input_black);
		}
	}
}
