/*
 * Focus listener for the new-password field that shows its clear button only while the field holds
 * focus and resets the password icon's background.
 */
package com.selvinia.gdnx.ui.user;

import android.view.View;

import com.selvinia.gdnx.R;

/*
 * “新密码”输入框获取焦点监听器
 */
class NewPasswordFocusListener implements View.OnFocusChangeListener {
	final SetPasswordActivity activity;
	NewPasswordFocusListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Uses the password field's own focus state, not the hasFocus argument, so the clear
		// button always reflects whether that field is focused.
		if (activity.passwordEdit.hasFocus()) {
			activity.passwordEdit.setClearVisible(true);
			//背景设为黑色
			activity.passwordIcon.setBackgroundResource(R.drawable.input_black);
		} else {
			// 修改背景图为input_black
			activity.passwordIcon.setBackgroundResource(R.drawable.input_black);
			activity.passwordEdit.setClearVisible(false);
		}

	}

}
