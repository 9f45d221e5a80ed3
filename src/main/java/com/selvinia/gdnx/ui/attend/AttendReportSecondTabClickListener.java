/*
 * The second tab sets reportType to -2 and reloads the list with it. Taps do nothing while in edit
 * mode.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

class AttendReportSecondTabClickListener implements View.OnClickListener {
	final AttendReportList attendReportList;

	AttendReportSecondTabClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onClick(View view) {
		if (!attendReportList.editMode) {
			attendReportList.reportType = -2;
			attendReportList.refreshList(attendReportList.reportType);
		}
	}
}
