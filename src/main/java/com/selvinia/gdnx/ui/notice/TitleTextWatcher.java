package com.selvinia.gdnx.ui.notice;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps titleFilled in step with the title field; whitespace alone counts as empty.
 */
class TitleTextWatcher implements TextWatcher {
	final HomeWorkPublish activity;

	TitleTextWatcher(HomeWorkPublish activity) {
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
		activity.titleFilled = !TextUtils.isEmpty(s.toString().trim());
	}
}
