/*
 * Focus listener for the login screen's mobile-number field that shows the field's clear button
 * only while it holds focus and resets the first divider icon.
 */
package com.selvinia.gdnx.ui.user;

import android.view.View;

import com.selvinia.gdnx.R;

class AccountFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	AccountFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads the field's own focus state instead of the hasFocus argument, so the result
		// depends only on the mobile field, whichever view fired the event.
		if (activity.mobileEdit.hasFocus()) {
			activity.mobileEdit.setClearVisible(true);// 输入框获取焦点，显示"x"按钮
			activity.divider1Icon.setBackgroundResource(R.drawable.input_black);
		} else {
			activity.mobileEdit.setClearVisible(false);// 输入框失去焦点，隐藏"x"按钮
			activity.divider1Icon.setBackgroundResource(R.drawable.input_black);
		}

	}
}
