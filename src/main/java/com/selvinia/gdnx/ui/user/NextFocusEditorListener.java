/*
 * Editor action listener for the login screen that moves focus to the password field when the
 * keyboard's Next action is pressed.
 */
package com.selvinia.gdnx.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NextFocusEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	NextFocusEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes Next. Any other action returns false so the default editor
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			activity.passwdEdit.requestFocus();
			return true;
		}
		return false;
	}
}
