/*
 * Receives the signal that the background image load is done. It closes the waiting popup for
 * every message, and for message 1 it shows the loaded full-size bitmap.
 */
package com.selvinia.gdnx.ui.photo.photofilter;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class FilterHandler extends Handler {
	final PhotoEditActivity activity;

	FilterHandler(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PopupHelper.getInstance().dismissPopup();
		if (msg.what == 1) {
			activity.imageView.setImageBitmap(activity.originalBitmap);
		}
	}
}
