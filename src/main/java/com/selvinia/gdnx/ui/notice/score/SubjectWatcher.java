package com.selvinia.gdnx.ui.notice.score;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvinia.gdnx.util.ToastUtil;

/**
 * Caps the exam subject at 20 characters: longer input is cut back and a toast says so.
 */
class SubjectWatcher implements TextWatcher {
	static final int MAX_LENGTH = 20;
	final PublishScoreActivity activity;

	SubjectWatcher(PublishScoreActivity activity) {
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
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
			ToastUtil.show(activity.getApplicationContext(), "科目最多" + MAX_LENGTH + "个字");
		}
	}
}
