/*
 * Toggles select-all in edit mode. If every report is selected, the selection is cleared;
 * otherwise it is refilled with every report id, and the center label and adapter follow.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;

class AttendReportSelectAllClickListener implements View.OnClickListener {
	final AttendReportList attendReportList;

	AttendReportSelectAllClickListener(AttendReportList attendReportList) {
		this.attendReportList = attendReportList;
	}

	@Override
	public void onClick(View v) {
		if (attendReportList.editMode) {
			if (attendReportList.selectedIds != null && attendReportList.selectedIds.size() == attendReportList.reports.size()) {
				attendReportList.selectedIds.clear();

				attendReportList.adapter.setSelectionModeWithIds(attendReportList.editMode, attendReportList.selectedIds);
				attendReportList.changeCenterContent("全选");
			} else {
				// Clearing before refilling leaves the set holding exactly the current reports'
				// ids.
				attendReportList.selectedIds.clear();

				for (int i = 0; i < attendReportList.reports.size(); i++) {
					attendReportList.selectedIds.add(attendReportList.reports.get(i).getReport_id());
				}

				attendReportList.changeCenterContent("取消全选");
				attendReportList.adapter.setSelectionModeWithIds(attendReportList.editMode, attendReportList.selectedIds);
			}
		}
	}
}
