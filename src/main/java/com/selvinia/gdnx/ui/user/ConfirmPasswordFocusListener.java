/*
 * Focus listener for the confirm-password field that shows its clear button only while that field
 * holds focus and resets the confirm icon's background.
 */
package com.selvinia.gdnx.ui.user;

import android.view.View;

import com.selvinia.gdnx.R;

/*
 * “确认密码”输入框获取焦点监听器
 */
class ConfirmPasswordFocusListener implements View.OnFocusChangeListener{
	final SetPasswordActivity activity;
	ConfirmPasswordFocusListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks the confirm field's current focus directly rather than the hasFocus argument, so
		// the clear button follows that field whichever view triggered the callback.
		if (activity.confirmEdit.hasFocus()) {
			activity.confirmEdit.setClearVisible(true);
			//背景设为黑色
			activity.confirmIcon.setBackgroundResource(R.drawable.input_black);
		} else {
			// 修改背景图为input_black
			activity.confirmIcon.setBackgroundResource(R.drawable.input_black);
			activity.confirmEdit.setClearVisible(false);
		}

	}

}
