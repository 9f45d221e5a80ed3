/*
 * Opens the shared calendar screen to pick the custom start date.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

class AttendGetReportStartDateClickListener implements View.OnClickListener {
	final AttendGetReport attendGetReport;

	AttendGetReportStartDateClickListener(AttendGetReport attendGetReport) {
		this.attendGetReport = attendGetReport;
	}

	@Override
	public void onClick(View v) {
		// The current end text goes in the slot where the end-date listener passes today as
		// maxTime.
		CommonCalendarActivity.launch(attendGetReport, attendGetReport.defineDateStartText.getText().toString(), attendGetReport.defineDateEndText.getText().toString(), null, 1000);
	}
}
