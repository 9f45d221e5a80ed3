package com.selvinia.gdnx.ui.notice;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps contentFilled in step with the content field; whitespace alone counts as empty.
 */
class ContentTextWatcher implements TextWatcher {
	final HomeWorkPublish activity;

	ContentTextWatcher(HomeWorkPublish activity) {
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
		activity.contentFilled = !TextUtils.isEmpty(s.toString().trim());
	}
}
