/*
 * Confirming the delete dialog calls deleteSelected. The button index is ignored, so any button
 * wired to this listener deletes.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.DialogInterface;

class AttendReportDeleteConfirmListener implements DialogInterface.OnClickListener {
	final AttendReportList attendReportList;

	AttendReportDeleteConfirmListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		attendReportList.deleteSelected();
	}
}
