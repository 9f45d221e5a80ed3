/*
 * Reacts to the report-period spinner. Positions 0 to 2 hand the position to setReportDate, and
 * position 3 reveals the custom date fields and seeds both ends with today.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AttendGetReportSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
	final AttendGetReport attendGetReport;

	AttendGetReportSpinnerListener(AttendGetReport attendGetReport) {
		this.attendGetReport = attendGetReport;
	}

	@Override
	public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
		// Hiding first means every choice except position 3 leaves the custom range hidden.
		// Positions above 3 change nothing else.
		attendGetReport.defineDateLayout.setVisibility(View.GONE);
		if (position == 0 || position == 1 || position == 2) {
			attendGetReport.setReportDate(position);
		} else if (position == 3) {
			attendGetReport.defineDateLayout.setVisibility(View.VISIBLE);

            // Both text fields and the stored startDate and endDate are set to today, so searching
            // without edits uses a single-day range.
            SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date aDate = Calendar.getInstance().getTime();
            String currenttime = aDateFormat.format(aDate);

			attendGetReport.defineDateStartText.setText(currenttime);
			attendGetReport.defineDateEndText.setText(currenttime);

			attendGetReport.startDate = currenttime;
			attendGetReport.endDate = currenttime;
		}
	}
}
