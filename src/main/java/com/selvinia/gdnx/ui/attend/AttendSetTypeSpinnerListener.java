/*
 * Maps the attendance-type spinner onto the contact's attend_type, and shows the time fields for
 * every type except the first.
 */
package com.selvinia.gdnx.ui.attend;

import com.jaredrummler.materialspinner.MaterialSpinner;

class AttendSetTypeSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
	final AttendSetActivity attendSetActivity;

	AttendSetTypeSpinnerListener(AttendSetActivity attendSetActivity) {
		this.attendSetActivity = attendSetActivity;
	}

	@Override
	public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
		// Position 0 stores 0, 1 stores 1, 2 stores 2 and 3 stores 99, so picking the fourth item
		// saves 99. Any other position changes nothing.
		if (position == 0) {
			attendSetActivity.contact.attend_type = 0;
			attendSetActivity.setTimeFieldsVisible(false);
		} else if (position == 1) {
			attendSetActivity.contact.attend_type = 1;
			attendSetActivity.setTimeFieldsVisible(true);
		} else if (position == 2) {
			attendSetActivity.contact.attend_type = 2;
			attendSetActivity.setTimeFieldsVisible(true);
		} else if (position == 3) {
			attendSetActivity.contact.attend_type = 99;
			attendSetActivity.setTimeFieldsVisible(true);
		}
	}
}
