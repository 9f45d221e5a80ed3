/*
 * Links the answer field to HomeWorkCommit: after each edit the trimmed text sets hasText, and
 * updateCommitButton then reads that flag.
 */
package com.selvinia.gdnx.ui.notice;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps hasText in step with the answer field and refreshes the commit button.
 */
class HomeWorkTextWatcher implements TextWatcher {
	final HomeWorkCommit activity;

	HomeWorkTextWatcher(HomeWorkCommit activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.hasText = !TextUtils.isEmpty(s.toString().trim());
		// Runs after hasText is assigned, so the button reflects this edit.
		activity.updateCommitButton();
	}
}
