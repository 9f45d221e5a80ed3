/*
 * Cancelling the calendar dialog finishes the calendar screen without setting a result, so the
 * caller receives the default cancelled result.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.DialogInterface;

class CommonCalendarCancelListener implements DialogInterface.OnCancelListener {
	final CommonCalendarActivity commonCalendarActivity;

	CommonCalendarCancelListener(CommonCalendarActivity commonCalendarActivity) {
		this.commonCalendarActivity = commonCalendarActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		commonCalendarActivity.finish();
	}
}
