/*
 * Hides the soft keyboard for the detail screen's input field by passing that field to the toast
 * utility's hideSoftInput.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class HideInputRunnable implements Runnable {
	final BannounceDetailActivityNew activity;

	HideInputRunnable(BannounceDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtil.hideSoftInput((View) activity.inputEditText);
	}
}
