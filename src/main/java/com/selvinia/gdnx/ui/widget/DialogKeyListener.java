package com.selvinia.gdnx.ui.widget;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {
	final SubMenuPopup subMenuPopup;

	DialogKeyListener(SubMenuPopup dialog0) {
		subMenuPopup = dialog0;
	}

	public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		// Returning false leaves the event unconsumed, so it continues to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			subMenuPopup.popupwindow.dismiss();
		}
		return false;
	}
}
