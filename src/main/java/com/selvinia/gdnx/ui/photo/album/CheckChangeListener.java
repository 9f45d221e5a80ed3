/*
 * Relays the original-image checkbox state into the activity's originalChecked flag, then has the
 * activity rewrite the compress flag of every selected image.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PhotoListActivity activity;

	CheckChangeListener( PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.originalChecked = isChecked;
		activity.syncOriginalFlags();
	}
}
