/*
 * Hides the soft keyboard on any touch of the view and returns false, so the touch is not consumed
 * and normal handling continues.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.MotionEvent;
import android.view.View;

class UpdateIDCardTeacherTouchListener implements View.OnTouchListener {

	final UpdateIDCardTeacherActivity activity;

	UpdateIDCardTeacherTouchListener(UpdateIDCardTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		activity.hideSoftInput();
		return false;
	}
}
