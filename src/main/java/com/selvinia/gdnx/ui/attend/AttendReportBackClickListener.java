/*
 * The back button first leaves edit mode by resetting the selection. Only when not editing does it
 * finish the report list screen.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

class AttendReportBackClickListener implements View.OnClickListener {
	final AttendReportList attendReportList;

	AttendReportBackClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onClick(View v) {
		if (attendReportList.editMode) {
			attendReportList.resetSelection();
		} else {
			attendReportList.finish();
		}
	}
}
