/*
 * Opens the shared calendar screen to pick the custom end date of an attendance report, passing
 * today's date as the maximum.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AttendGetReportEndDateClickListener implements View.OnClickListener {
	final AttendGetReport attendGetReport;

	AttendGetReportEndDateClickListener(AttendGetReport attendGetReport) {
		this.attendGetReport = attendGetReport;
	}

	@Override
	public void onClick(View v) {
        SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date aDate = Calendar.getInstance().getTime();
        String maxTime = aDateFormat.format(aDate);

		// Arguments are the current end text, today's yyyy-MM-dd date as maxTime, the current
		// start text, then 1001. The start-date listener passes null in the third slot.
		CommonCalendarActivity.launch(attendGetReport, attendGetReport.defineDateEndText.getText().toString(), maxTime, attendGetReport.defineDateStartText.getText().toString(), 1001);
	}
}
