/*
 * Click listener that opens the find-password screen from the login activity.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Intent;
import android.view.View;

/**
 * 登录界面，打开找回密码页面
 * 
 */
class OpenFindPasswordListener implements View.OnClickListener {

	final LoginActivity activity;

	OpenFindPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FindPasswordActivity.class));
	}

}
