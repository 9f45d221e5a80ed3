/*
 * The first tab sets reportType to -1 and reloads the list with it. Taps are ignored in edit mode,
 * so the list isn't reloaded mid-selection.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

class AttendReportFirstTabClickListener implements View.OnClickListener {
	final AttendReportList attendReportList;

	AttendReportFirstTabClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onClick(View view) {
		if (!attendReportList.editMode) {
			attendReportList.reportType = -1;
			attendReportList.refreshList(attendReportList.reportType);
		}
	}
}
