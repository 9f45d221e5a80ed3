/*
 * Confirming the calendar dialog returns selectedDate to the launching screen under the extra
 * key_date with RESULT_OK, then closes the calendar screen.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class CommonCalendarConfirmListener implements DialogInterface.OnClickListener {
	final CommonCalendarActivity commonCalendarActivity;

	CommonCalendarConfirmListener(CommonCalendarActivity commonCalendarActivity) {
		this.commonCalendarActivity = commonCalendarActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("key_date", commonCalendarActivity.selectedDate);
		// setResult runs before finish so that the result is attached when the screen closes.
		commonCalendarActivity.setResult(Activity.RESULT_OK, intent);

		commonCalendarActivity.finish();
	}
}
